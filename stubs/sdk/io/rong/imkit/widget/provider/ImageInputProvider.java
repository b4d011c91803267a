// Stand-in for the RongCloud IM kit (not available here): "send picture" input plug-in.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
	public ImageInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public CharSequence getTitle() {
		return "图片";
	}
}
