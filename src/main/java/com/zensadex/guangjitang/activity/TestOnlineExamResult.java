/*
 * Displays an exam result passed in by intent extras: the score, a line built from the question
 * count and total marks, and the wrong-answer text. The wrong-answer section is hidden when that
 * extra is absent.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

public class TestOnlineExamResult extends Activity {
	private TextView title_text = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_online_exam_result);
		init();
	}
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("考试成绩");
		
		Intent intent = getIntent();
		// Missing int extras default to 0, so the screen still renders, with zeros, if the caller
		// omits them.
		int score = intent.getIntExtra("score", 0);
		int count = intent.getIntExtra("count", 0);
		int total = intent.getIntExtra("total", 0);
		String wrongStr = intent.getStringExtra("wrong");
		
		((TextView)findViewById(R.id.score)).setText(String.valueOf(score));
		((TextView)findViewById(R.id.result)).setText(String.format("共%s道题，总分%s分", String.valueOf(count),String.valueOf(total)));
		
		// getStringExtra returns null only when the extra is absent; an empty string still keeps
		// the section visible.
		if(wrongStr == null){
			findViewById(R.id.wrong_layout).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.wrong)).setText(wrongStr);
			
		}
		
	}
}
