package com.zensadex.guangjitang.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store over the single "guangjitang" preferences file.
 */
public class DataHelper {

	private static final String PREFS_NAME = "guangjitang";

	private static DataHelper instance;

	private final SharedPreferences prefs;

	private DataHelper(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized DataHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DataHelper(context);
		}
		return instance;
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	/**
	 * Written with commit, so a read right after sees the new value.
	 */
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

}
