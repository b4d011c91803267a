// Stand-in for the RongCloud IM kit (not available here): "take photo" input plug-in.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
	public CameraInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public CharSequence getTitle() {
		return "拍照";
	}
}
