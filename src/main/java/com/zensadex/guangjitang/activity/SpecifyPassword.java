/*
 * Lets a signed-in user change the password. onCreate builds the screen and wires the finish
 * button. onClick reads the three fields, runs its checks in order and sends the old and new
 * passwords through VolleyAquire.requestSpecifyPassword. A response with state_code "1" stores the
 * value StringUtil.passwordDigest returns for the new password in DataHelper under
 * key_user_password, opens PersonalcenterActivity and closes this screen. Any other code shows the
 * server's state_msg, and a transport error shows a generic failure toast.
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

public class SpecifyPassword extends Activity implements View.OnClickListener{
	private TextView title_text = null;
	private EditText et_old_password = null;
	private EditText et_new_password = null;
	private EditText et_new_password_confirm = null;
	private Button btn_finish = null;
	
	private JSONObject data = null;
	private String st_old_password = null;
	private String old_password = null;
	private String st_new_password = null;
	private String st_new_password_confirm = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 此属性要在setContentView之前设置有效
		setContentView(R.layout.activity_revise_password);
		init();
	}
	private void init(){
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("修改密码");
		findViewById(R.id.personal).setVisibility(View.GONE);
		
		et_old_password = (EditText) findViewById(R.id.et_old_psw);
		// Focus starts on the old password field, which is the first field onClick checks.
		et_old_password.requestFocus();
		et_new_password = (EditText) findViewById(R.id.et_new_psw);
		et_new_password_confirm = (EditText) findViewById(R.id.et_re_new_psw);
		btn_finish = (Button) findViewById(R.id.id_btn_finish);
		btn_finish.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_finish:
			// The fields are read again on every tap into the st_ fields, and the response
			// listener later reads st_new_password_confirm from them.
			st_old_password = et_old_password.getText().toString();
			st_new_password = et_new_password.getText().toString();
			st_new_password_confirm = et_new_password_confirm.getText().toString();

			// Each field is checked in turn, first with StringUtil.isChinese and then for
			// emptiness; the first failing check shows its toast and returns, so each tap shows at
			// most one message.
			if (StringUtil.isChinese(st_old_password)) {
				ToastUtil.showShort(this, "密码输入不正确");
				return;
			}
			if (st_old_password.isEmpty()) {
				ToastUtil.showShort(this, "密码不能为空");
				return;
			}
			if (StringUtil.isChinese(st_new_password)) {
				ToastUtil.showShort(this, "密码输入不正确");
				return;
			}
			if (st_new_password.isEmpty()) {
				ToastUtil.showShort(this, "密码不能为空");
				return;
			}
			if (StringUtil.isChinese(st_new_password_confirm)) {
				ToastUtil.showShort(this, "密码输入不正确");
				return;
			}
			if (st_new_password_confirm.isEmpty()) {
				ToastUtil.showShort(this, "密码不能为空");
				return;
			}
			// Both new entries are known to be non-empty here, and String.equals is
			// case-sensitive, so "abc1" and "ABC1" are rejected as a mismatch.
			if (!st_new_password.equals(st_new_password_confirm)) {
				ToastUtil.showShort(this, "新密码两次输入不一致");
				return;
			}
			// Comparing the confirmation with the old password is the same as comparing the new
			// one, because the previous check proved the two new entries equal.
			if (st_new_password_confirm.equals(st_old_password)) {
				ToastUtil.showShort(this, "新旧密码不能相同");
				return;
			}
			// The confirmation value is sent as the new password; at this point it equals
			// st_new_password.
			VolleyAquire.requestSpecifyPassword(st_old_password,
					st_new_password_confirm, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							L.i("total json: ", json.toString());
							if (json.optString("state_code").equals("1")) {
								ToastUtil.showShort(SpecifyPassword.this, "修改密码成功");
								// The locally saved password changes only after the server reports
								// success, so a rejected or failed request leaves the stored value
								// as it was.
								DataHelper
										.getInstance(
												GuangjitangApplication.app)
										.putString("key_user_password",
												StringUtil.passwordDigest(st_new_password_confirm));
								Intent intent = new Intent();
								intent.setClass(SpecifyPassword.this,
										PersonalcenterActivity.class);
								startActivity(intent);
								SpecifyPassword.this.finish();
							} else {
								ToastUtil.showShort(SpecifyPassword.this,
										json.optString("state_msg"));
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Nothing is retried; the fields keep their contents and the user can
							// tap again.
							ToastUtil.showShort(SpecifyPassword.this, "请求失败");
						}
					});
			break;

		default:
			break;
		}
		
	}
}
