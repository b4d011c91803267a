package com.zensadex.guangjitang.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Title-bar back button. By default a click finishes the host Activity; callers may replace the
 * listener with setOnClickListener.
 */
public class BackButton extends Button {

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

}
