/*
 * Shows a full-screen splash image for 1.5 seconds, then opens the guide on the first launch and
 * the home page afterwards, using a boolean in this activity's own preferences to tell the two
 * apart.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.zensadex.guangjitang.R;

public class SplashActivity extends Activity {

	private SharedPreferences mSharePreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
		splash.setImageResource(R.drawable.splash);
		setContentView(splash);
		
		// getPreferences is keyed to this activity's class, so the firstStart flag is visible only
		// here.
		mSharePreference = getPreferences(MODE_PRIVATE);
		
		// Show the splash briefly, then open the guide on first start or the home page otherwise
		new Handler().postDelayed(new Runnable() {
			public void run() {
				boolean firstStart = mSharePreference.getBoolean("firstStart",true);
				if(firstStart){
					startActivity(new Intent(SplashActivity.this, GuideActivity.class));
					// The flag is cleared with a synchronous commit, so the next launch goes to
					// HomePageActivity.
					mSharePreference.edit().putBoolean("firstStart", false).commit();
				} else {
					startActivity(new Intent(SplashActivity.this, HomePageActivity.class));
				}
				// Finishing removes the splash from the back stack, so Back from the next screen
				// does not return here.
				finish();
			}
		}, 1500);
	}

}
