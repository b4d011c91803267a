// Stand-in for the RongCloud IM kit (not available here): holder of the kit's application context.
package io.rong.imkit;

import android.content.Context;

public class RongContext {
	private static RongContext sInstance;
	private final Context context;

	private RongContext(Context context) {
		this.context = context;
	}

	static synchronized void init(Context context) {
		sInstance = new RongContext(context);
	}

	public static synchronized RongContext getInstance() {
		if (sInstance == null) {
			sInstance = new RongContext(null);
		}
		return sInstance;
	}

	public Context getContext() {
		return context;
	}
}
