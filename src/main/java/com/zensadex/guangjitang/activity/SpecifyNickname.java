/*
 * Sets up the nickname screen: it sets the title and makes the clear icon empty the nickname
 * field.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

public class SpecifyNickname extends Activity implements View.OnClickListener {
	private TextView title_text = null;
	private ImageView ivClearText = null;
	private EditText etSpecifyNickname = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_name);
		init();
	}
	
	private void init(){
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("个人中心");
		
		ivClearText = (ImageView)findViewById(R.id.id_clear_text);
		ivClearText.setOnClickListener(this);
		
		etSpecifyNickname = (EditText)findViewById(R.id.id_et_new_userName);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_clear_text:
			// Clearing only resets the text in the field; nothing else is changed.
			etSpecifyNickname.setText("");
			break;

		default:
			break;
		}
	}
}
