/*
 * Shows a confirmation screen whose title and two message lines come from the starting Intent's
 * extras "title", "message" and "message2", and closes itself five seconds after creation through
 * a Handler posted on the main thread.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

/**
 * 快速提问成功界面
 */
public class QuickQuestionSuccessActivity extends Activity {

	private TextView title_text = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must run before setContentView, because once content is set the
		 // window rejects feature requests with an exception.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quick_qa_success);
		init();

		// close this screen automatically after five seconds
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 5000);

	}

	private void init() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("message");
		String msg2 = intent.getStringExtra("message2");
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(title);
		TextView tsuc = (TextView) findViewById(R.id.tsuc);
		tsuc.setText(msg);

		TextView tsuc2 = (TextView) findViewById(R.id.tsuc2);
		tsuc2.setText(msg2);


	}
}
