/*
 * Demo screen that adds a RulerView filling the staff_linear container and shows the value from
 * each reported change as a whole number above it.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.RulerView;

/**
 * 刻度尺：拖动刻度，上方显示当前刻度值
 */
public class KeduActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kedu);
		((TextView) findViewById(R.id.title_text)).setText("刻度尺");
		// The label keeps its layout text until the first drag changes the value.
		final TextView tv_mvalue = (TextView) findViewById(R.id.tv_mvalue);
		// Built in code with the default constructor, so the range is 50 to 250, starting at 90.
		RulerView ruler = new RulerView(this);
		((LinearLayout) findViewById(R.id.staff_linear)).addView(ruler, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ruler.setValueChangeListener(new RulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// The value is always whole, so the cast only drops ".0": 95.0 shows as "95".
				tv_mvalue.setText(String.valueOf((int) value));
			}
		});
	}
}
