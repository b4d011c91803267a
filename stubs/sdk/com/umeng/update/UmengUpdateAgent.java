// Stand-in for the Umeng auto-update SDK (not available here): never finds an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static boolean sUpdateOnlyWifi = true;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		sUpdateOnlyWifi = onlyWifi;
	}

	/** Reports no update: does nothing. */
	public static void update(Context context) {
	}
}
