/*
 * Shows one question and its answer, taken from the "question" and "answer" extras of the
 * launching intent. The screen has a title bar with the back button shown and the personal button
 * hidden.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.BackButton;

public class MyquestionTailssActivity extends Activity implements View.OnClickListener  {
	private TextView title_text,Tquestion,Tanswer,Ttel;
	private BackButton btn_back;
	private Button bt1; 
	
	private String name,answer,price,tel,time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myquestiondatil);
		initUI();
		
	}

	private void initUI() {
		title_text = (TextView) findViewById(R.id.title_text);
		findViewById(R.id.personal).setVisibility(View.GONE);
		title_text.setText("我的咨询");
		btn_back = (BackButton) findViewById(R.id.btn_title_left);
		btn_back.setVisibility(View.VISIBLE);
		Tquestion=(TextView) findViewById(R.id.tv_question01);
		Tanswer=(TextView) findViewById(R.id.tv_answer01);
		
	     
	      
	      
		  // A missing extra gives null, and TextView.setText then shows an empty field.
		  name=getIntent().getStringExtra("question");
	      answer=getIntent().getStringExtra("answer");
	      
	      Tquestion.setText(name);
	      Tanswer.setText(answer);
	      
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}
}
