package com.zensadex.guangjitang.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store over the single "guangjitang" preferences file.
 */
public class DataHelper {

	private static final String PREFS_NAME = "guangjitang";

	private final SharedPreferences prefs;

	private DataHelper(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A light view over the application's preferences file (Android keeps one copy of it per process).
	 */
	public static DataHelper getInstance(Context context) {
		return new DataHelper(context);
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
