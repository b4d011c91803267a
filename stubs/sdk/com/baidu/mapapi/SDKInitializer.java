// Stand-in for the Baidu Map SDK (not available here): SDK start-up (nothing to set up).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}
}
