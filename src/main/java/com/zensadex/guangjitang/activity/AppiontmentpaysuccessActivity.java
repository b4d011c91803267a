/*
 * Confirmation screen for a booked appointment that sets its title, then starts a background
 * thread which opens the home page after five seconds unless the screen is destroyed first.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

/**
 * 挂号预约成功
 *
 */
public class AppiontmentpaysuccessActivity extends Activity {

	private TextView title_text;
	/**
	 * Created in init and interrupted in onDestroy, so init must have run before the screen is
	 * destroyed.
	 */
	private GobackToFindDoctor gobackToFindDoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paysuccess_appiontment);
		init();
	}

	/**
	 * @1,初始化组件
	 * @3,初始化数据
	 **/
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("挂号预约");

		// Waits 5 seconds on a background thread, then opens the home page. It is interrupted if
		// the user leaves this screen first.
		gobackToFindDoctor = new GobackToFindDoctor();
		gobackToFindDoctor.start();

	}

	@Override
	protected void onDestroy() {
		// Interrupting ends the sleep with InterruptedException, so the home page is not opened;
		// if the five seconds have already passed, this has no effect.
		gobackToFindDoctor.interrupt();
		super.onDestroy();
	}

	class GobackToFindDoctor extends Thread {
		public void run() {
			super.run();
			try {
				// Blocks only this worker thread, not the UI thread.
				Thread.sleep(5000);
				Intent intent = new Intent();
				intent.setClass(AppiontmentpaysuccessActivity.this, HomePageActivity.class);
				// Each visit starts a new home page instance on top of the stack; this screen is
				// not finished.
				startActivity(intent);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

}
