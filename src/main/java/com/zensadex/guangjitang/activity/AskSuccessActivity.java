/*
 * Shows a success screen, then after three seconds a background thread opens
 * QuickquestionActivity.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zensadex.guangjitang.R;

public class AskSuccessActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.quicksuccess);
		GobackThread gt = new GobackThread();
		gt.start();
	}
	
	/**
	 * Sleeps 3000 ms and then starts the next screen; if the thread is interrupted, it only prints
	 * the stack trace and no navigation happens.
	 */
	class GobackThread extends Thread{
		public void run(){
			super.run();
			try {
				sleep(3000);
				Intent intent = new Intent();
				intent.setClass(AskSuccessActivity.this, QuickquestionActivity.class);
				startActivity(intent);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
