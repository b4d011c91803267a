/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, with a 5dp corner
 * radius fixed when the view is built.
 */
package com.zensadex.guangjitang.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners by clipping the canvas.
 */
public class RoundAngleImageView extends ImageView {

	private final Path path = new Path();
	private final RectF rect = new RectF();
	private float radius;

	public RoundAngleImageView(Context context) {
		super(context);
		init(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The radius is converted once to pixels; at a density of 2 it is 10 px.
	 */
	private void init(Context context) {
		// 5dp corners
		radius = 5 * context.getResources().getDisplayMetrics().density;
		// Hardware canvases ignore clipPath before API 18.
		if (android.os.Build.VERSION.SDK_INT < 18) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// The rectangle is rebuilt on each draw, so the clip follows any change in the view's
		// size.
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Saving and then restoring to this count lifts the clip again, so later drawing on the
		// same canvas is not rounded.
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}

}
