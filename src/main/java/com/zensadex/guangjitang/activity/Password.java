/*
 * Shows the password-recovery screen under the title 找回密码 with its back button visible; it sends
 * no requests and handles no input.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.BackButton;

public class Password extends Activity {
	private TextView title_text,lv_blance;
	private BackButton btn_back;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finish_password_settings);
		initUI();
		
	}
	/**
	 * Only the title bar is set up; the rest of the screen is whatever the layout shows.
	 */
	private void initUI() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("找回密码");
		btn_back = (BackButton) findViewById(R.id.btn_title_left);
		btn_back.setVisibility(View.VISIBLE);
		
	}

}
