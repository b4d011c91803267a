/*
 * Static helpers that show a short or long toast, or one of any duration, and do nothing when
 * given no context.
 */
package com.zensadex.guangjitang.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private ToastUtil() {
	}

	public static void showShort(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	/**
	 * A null context (a fragment already detached) shows nothing.
	 */
	public static void show(Context context, String message, int duration) {
		// This check lets callers pass getActivity() without testing it first.
		if (context == null) {
			return;
		}
		Toast.makeText(context, message, duration).show();
	}

}
