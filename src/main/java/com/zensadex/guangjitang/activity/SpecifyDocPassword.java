/*
 * Changes the doctor's password. When the finish button is pressed, the old, new and confirmation
 * fields are read and bad input is rejected with a toast; otherwise the change is sent to the
 * server with the stored doctor token. A successful reply closes the screen, and any other reply
 * shows the server's message while keeping the form open.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class SpecifyDocPassword extends Activity implements View.OnClickListener {
	private TextView title_text = null;
	private EditText et_old_password = null;
	private EditText et_new_password = null;
	private EditText et_new_password_confirm = null;
	private Button btn_finish = null;
	
	// json data
	private JSONObject data = null;
	
	private String st_old_password = null;
	private String old_password = null;
	private String st_new_password = null;
	private String st_new_password_confirm = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_revise_password);
		init();
	}

	private void init() {
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("修改密码");
		
		View personal = findViewById(R.id.personal);
		personal.setVisibility(View.GONE);
		
		et_old_password = (EditText)findViewById(R.id.et_old_psw);
		// Focus starts on the old-password field.
		et_old_password.requestFocus();
		et_new_password = (EditText)findViewById(R.id.et_new_psw);
		et_new_password_confirm = (EditText)findViewById(R.id.et_re_new_psw);
		
		btn_finish = (Button)findViewById(R.id.id_btn_finish);
		btn_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_finish:
			// The three fields are read again on each press.
			st_old_password = et_old_password.getText().toString();
			st_new_password = et_new_password.getText().toString();
			st_new_password_confirm = et_new_password_confirm.getText().toString();
			
			//input validation
			if(StringUtil.isChinese(st_old_password)){
				ToastUtil.showShort(SpecifyDocPassword.this, "密码输入不正确");
			}else if(st_old_password.isEmpty()){
				ToastUtil.showShort(SpecifyDocPassword.this, "密码不能为空");
			}else if(StringUtil.isChinese(st_new_password)){
				ToastUtil.showShort(SpecifyDocPassword.this, "密码输入不正确");
			}else if(st_new_password.isEmpty()){
				ToastUtil.showShort(SpecifyDocPassword.this, "密码不能为空");
			}else if(StringUtil.isChinese(st_new_password_confirm)){
				ToastUtil.showShort(SpecifyDocPassword.this, "密码输入不正确");
			}else if(st_new_password_confirm.isEmpty()){
				ToastUtil.showShort(SpecifyDocPassword.this, "密码不能为空");
			}else {
				// new password must be entered the same twice
				if (!st_new_password.equals(st_new_password_confirm)) {
					ToastUtil.showShort(SpecifyDocPassword.this,
							"新密码两次输入不一致");
					// two password consistent
				} else {
					// Comparing confirm with old is the same as comparing new with old, because
					// the two are equal at this point.
					if (st_new_password_confirm.equals(st_old_password)) {
						ToastUtil.showShort(SpecifyDocPassword.this, "新旧密码不能相同");
					} else {
						// The token is read from DataHelper under token_doctor and defaults to an
						// empty string. The confirm value is sent as the new password.
						VolleyAquire.requestSpecifyDocPassword(DataHelper.getInstance(GuangjitangApplication.app).getString("token_doctor", ""), st_old_password, st_new_password_confirm,
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(
											JSONObject response) {
										L.i("total json: ",response.toString());
										String stateCode = response.optString("state_code");
										// Only state_code "1" counts as success and finishes the
										// activity. Any other code toasts state_msg, and a network
										// error toasts a fixed message, leaving the entries in
										// place.
										if(stateCode.equals("1")){
											finish();
										}else{
											ToastUtil.showShort(SpecifyDocPassword.this, response.optString("state_msg"));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										ToastUtil.showShort(SpecifyDocPassword.this, "请求失败");
									}
								});
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
