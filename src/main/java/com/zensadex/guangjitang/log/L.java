/*
 * Static logging helpers that pass messages to android.util.Log only while DEBUG is true, so with
 * DEBUG false both methods write nothing.
 */
package com.zensadex.guangjitang.log;

import android.util.Log;

public class L {

	private static final boolean DEBUG = false;

	public L() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * A null msg is logged as "null".
	 */
	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg), tr);
		}
	}

}
