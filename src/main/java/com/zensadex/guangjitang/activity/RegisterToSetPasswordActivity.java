/*
 * Password step of phone registration: it receives the phone number and code through the
 * key_phone_number and key_v_code extras. When the register button is tapped, it validates the two
 * password fields, and each failing check shows one toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;

/**
 * 用户手机注册之设置密码
 */
public class RegisterToSetPasswordActivity extends Activity implements View.OnClickListener {

	private TextView title_text = null;
	private Intent intent = null;
	private String phone_number = null;
	private String v_code = null;
	private String first_password = null;
	private String second_password = null;
	private String IP_ADDRESS = "203.0.113.78";


	private EditText et_setPasswordFirstChance = null;
	private EditText et_setPasswordSecondChance = null;
	private Button btn_register = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_password);
		init();

		// Extras are read after init; either one may be null if the starting Intent omitted it.
		intent = getIntent();
		phone_number = intent.getStringExtra("key_phone_number");
		v_code = intent.getStringExtra("key_v_code");
		L.i("Tag register", "phone no : "+phone_number);
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("设置密码");

		et_setPasswordFirstChance = (EditText) findViewById(R.id.id_et_first_password);
		et_setPasswordSecondChance = (EditText) findViewById(R.id.id_et_second_password);
		btn_register = (Button) findViewById(R.id.id_btn_register);
		btn_register.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_register:
			// Both fields are re-read on each tap, so the checks see the current text.
			first_password = et_setPasswordFirstChance.getText().toString();
			second_password = et_setPasswordSecondChance.getText().toString();
			// Order of checks: first password isChinese, first password empty, second password
			// isChinese, second password empty; only the first match shows its toast.
			if (StringUtil.isChinese(first_password)) {
				ToastUtil.showShort(RegisterToSetPasswordActivity.this, "密码输入不正确");
			}
			else if(first_password.isEmpty()) {
				ToastUtil.showShort(RegisterToSetPasswordActivity.this, "密码不能为空");
				// Same effect as reaching the shared break below.
				break;
			}
			else if (StringUtil.isChinese(second_password)) {
				ToastUtil.showShort(RegisterToSetPasswordActivity.this, "密码输入不正确");
			}
			else if(second_password.isEmpty()) {
				ToastUtil.showShort(RegisterToSetPasswordActivity.this, "密码不能为空");
			}
			break;

		default:
			break;
		}

	}
}
