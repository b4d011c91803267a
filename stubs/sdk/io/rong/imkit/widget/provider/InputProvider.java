// Stand-in for the RongCloud IM kit (not available here): base of chat input-bar plug-ins.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
	private final RongContext context;

	protected InputProvider(RongContext context) {
		this.context = context;
	}

	public RongContext getContext() {
		return context;
	}

	/** A plug-in shown in the input bar's "more" panel. */
	public static abstract class ExtendProvider extends InputProvider {
		protected ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract CharSequence getTitle();
	}
}
