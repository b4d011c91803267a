package com.zensadex.guangjitang.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Only records its width in the static mWidth, which ToolsPressureResultActivity logs.
 */
public class SeekView extends View {

	public static int mWidth;

	public SeekView(Context context) {
		super(context);
	}

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
	}

}
