package com.zensadex.guangjitang.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The diastolic ruler: the same picker as RulerView over 30..150, also starting at 90.
 */
public class RulerView2 extends RulerView {

	/**
	 * Own listener type for callers that name RulerView2.OnValueChangeListener; the inherited
	 * setValueChangeListener accepts it.
	 */
	public interface OnValueChangeListener extends RulerView.OnValueChangeListener {
	}

	public RulerView2(Context context) {
		this(context, null);
	}

	public RulerView2(Context context, AttributeSet attrs) {
		super(context, attrs, 30, 150);
	}

}
