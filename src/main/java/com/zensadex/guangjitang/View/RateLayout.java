/*
 * Frame layout that can tie its height to its width: when the hwRate attribute is set, measuring
 * forces an exact height of width times that rate, and otherwise it measures like a plain
 * FrameLayout.
 */
package com.zensadex.guangjitang.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RateLayout extends FrameLayout {
	public float hwRate = 0;

	public RateLayout(Context context) {
		super(context);
	}

	public RateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttribute(attrs);
	}

	public RateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttribute(attrs);
	}

	private void initFromAttribute(AttributeSet atts) {
		// Read with no namespace; if the attribute is absent, hwRate stays 0, which turns the
		// scaling off, and a non-numeric value throws during inflation.
		String rate = atts.getAttributeValue(null, "hwRate");
		if (rate != null)
			hwRate = Float.parseFloat(atts.getAttributeValue(null, "hwRate"));

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hwRate != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// The incoming height is ignored: width 400 with hwRate 0.75 gives height 300, cut
			// toward zero.
			height = (int) (width * hwRate);

			// Both specs become EXACTLY, so children are measured against the fixed box.
			int modeW = MeasureSpec.EXACTLY;
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, modeW);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, modeW);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
