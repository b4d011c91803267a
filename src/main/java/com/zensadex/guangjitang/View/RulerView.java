/*
 * A ruler that draws the ticks around a fractional position and turns horizontal drags into
 * changes of that position. It reports each new rounded whole value to one listener and snaps to
 * that value when the finger lifts. The range is fixed at construction, and subclasses choose it
 * through the protected constructor.
 */
package com.zensadex.guangjitang.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal scale picker for the systolic pressure (50..250, starting at 90). Dragging moves
 * the scale under the fixed centre pointer; the value is a whole number reported as a float.
 */
public class RulerView extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	/**
	 * Both the drawn position and the reported value start here, whatever the range.
	 */
	private static final int START_VALUE = 90;

	/**
	 * These are inclusive bounds. Ticks outside them are not drawn, and drags are clamped to them.
	 */
	private final int minValue, maxValue;
	private final float spacing, density;
	private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The scale position follows the finger in fractions of a unit, while value holds the rounded
	 * whole number last reported.
	 */
	private float position = START_VALUE;
	private int value = START_VALUE;
	/**
	 * This is the x of the previous touch event, so each move adds only the distance since the
	 * last one.
	 */
	private float lastX;
	private OnValueChangeListener listener;

	public RulerView(Context context) {
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 50, 250);
	}

	protected RulerView(Context context, AttributeSet attrs, int minValue, int maxValue) {
		super(context, attrs);
		this.minValue = minValue;
		this.maxValue = maxValue;
		density = context.getResources().getDisplayMetrics().density;
		// One unit of value is 8dp wide on screen.
		spacing = 8 * density;
		tickPaint.setColor(Color.GRAY);
		tickPaint.setStrokeWidth(density);
		tickPaint.setTextSize(12 * density);
		tickPaint.setTextAlign(Paint.Align.CENTER);
		pointerPaint.setColor(Color.RED);
		pointerPaint.setStrokeWidth(2 * density);
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		float bottom = getHeight();
		// This is the number of units that fit from the centre to an edge, plus one. At a width of
		// 480 px and a density of 2 it is 240/16 + 1 = 16, so units from position−16 to
		// position+16 are tried.
		int half = (int) (centre / spacing) + 1;
		for (int v = (int) position - half; v <= (int) position + half; v++) {
			if (v < minValue || v > maxValue) {
				continue;
			}
			// With position 90.5 the tick for 90 lies half a unit, 8 dp, left of the centre
			// pointer.
			float x = centre + (v - position) * spacing;
			boolean major = v % 10 == 0;
			// Multiples of 10 take half the height and carry a label, other multiples of 5 take
			// 35%, and all the rest take 20%.
			float length = (major ? 0.5f : (v % 5 == 0 ? 0.35f : 0.2f)) * bottom;
			canvas.drawLine(x, bottom, x, bottom - length, tickPaint);
			if (major) {
				canvas.drawText(String.valueOf(v), x, bottom - length - 4 * density, tickPaint);
			}
		}
		canvas.drawLine(centre, 0, centre, bottom, pointerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			// This keeps a scrolling parent from taking over the horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging right lowers the value because the scale moves under the fixed pointer. A
			// 16 px move at 16 px per unit lowers it by 1.
			position -= (event.getX() - lastX) / spacing;
			position = Math.max(minValue, Math.min(maxValue, position));
			lastX = event.getX();
			// The listener hears only when the rounded number changes, not on every move.
			int newValue = Math.round(position);
			if (newValue != value) {
				value = newValue;
				if (listener != null) {
					listener.onValueChange(value);
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snap the scale onto the chosen whole value.
			position = value;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

}
