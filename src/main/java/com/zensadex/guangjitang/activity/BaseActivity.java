/*
 * Gives fragment-based activities a setTitle that writes text into the layout's title_text view.
 */
package com.zensadex.guangjitang.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

public class BaseActivity extends FragmentActivity {

	/**
	 * Call only after setContentView with a layout that has title_text; otherwise findViewById
	 * returns null and setText throws.
	 */
	public void setTitle(String titlename) {
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(titlename);
	}
	
}
