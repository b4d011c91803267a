/*
 * Signs in either a supplier or, when started with the "isdoctor" extra set to true, a doctor,
 * using one layout and one login request for both. init wires the views and, for a doctor whose
 * chat token is already stored, jumps straight to IamDoctorActivity. onClick checks that both
 * fields are filled, then sends the credentials. On state_code "1" the reply's tokens are stored
 * (the chat token in AppController, the login token through DataHelper) and the activity finishes;
 * any other code only shows a message.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.AppController;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.RongCloudManager;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class SuppliersLoginActivity extends Activity implements View.OnClickListener {

	private TextView title_text;
	private Button bn_suppliers_Login;
	private EditText et_supplier_name = null, et_supplier_pswd = null;
	private String st_supplier_name = null, st_supplier_password = null;
	/**
	 * Read once from the launching intent in init; it picks the title, the early redirect and
	 * which reply fields a successful login stores.
	 */
	private boolean isDoctor = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_login);
		init();
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("供应商");
		bn_suppliers_Login = (Button) findViewById(R.id.bn_suppliers_Login);
		bn_suppliers_Login.setOnClickListener(this);
		et_supplier_name = (EditText) findViewById(R.id.userName);
		et_supplier_pswd = (EditText) findViewById(R.id.psword);
		// Defaults to false, so a launch without the extra behaves as a supplier login.
		isDoctor = getIntent().getBooleanExtra("isdoctor", false);

		if (isDoctor) {
			title_text.setText("我是医生");
		}

		// A doctor who is already logged in goes straight to the doctor screen
		if (isDoctor && !TextUtils.isEmpty(AppController.getInstance(this).getDoctorRongToken())) {
			Intent intent = new Intent(SuppliersLoginActivity.this, IamDoctorActivity.class);
			startActivity(intent);
			// Finishing here takes this screen off the stack, so Back from the doctor screen does
			// not return to the login form.
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_suppliers_Login:
			// Both fields are read at click time. An empty account is reported before an empty
			// password, so each click shows at most one prompt, and no request is sent in either
			// case.
			st_supplier_name = et_supplier_name.getText().toString();
			st_supplier_password = et_supplier_pswd.getText().toString();
			if (st_supplier_name.isEmpty()) {
				ToastUtil.showShort(this, "请输入账号");
				break;
			} else if (st_supplier_password.isEmpty()) {
				ToastUtil.showShort(this, "请输入密码");
				break;
			}

			// Suppliers and doctors both use requestDoctorLogin; the two roles differ only in
			// which reply fields are kept.
			VolleyAquire.requestDoctorLogin(st_supplier_name, st_supplier_password, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject s) {
					L.i("TAG", "suppliers Login state_code:" + s.optString("state_code"));

					// optString yields an empty string for a missing key, so a reply without
					// state_code falls to the error branch and shows its state_msg, which is also
					// empty if absent.
					if (s.optString("state_code").equals("1")) {

						if (isDoctor) {

							// The chat token is saved before IamDoctorActivity starts, so a later
							// visit with isdoctor set takes the redirect in init.
							String rongToken = s.optString("token_r");

							AppController.getInstance(SuppliersLoginActivity.this).setDoctorRongToken(rongToken);

							Intent intent = new Intent(SuppliersLoginActivity.this, IamDoctorActivity.class);
							startActivity(intent);

							String rongId = s.optString("rongyunId_doctor");
							String name = s.optString("name");
							String image = s.optString("image");
							// Passes the doctor's rongyunId_doctor, name and image to
							// RongCloudManager.
							RongCloudManager.getInstance().addUserInfo(rongId, name, image);
							DataHelper.getInstance(GuangjitangApplication.app).putString("token_doctor",
									s.optString("token_doctor"));

						} else {
							DataHelper.getInstance(GuangjitangApplication.app).putString("token_supplier",
									s.optString("token_supplier"));
							// The supplier branch stores its token plus the marker "logined" under
							// supplier_login_or_not; the doctor branch writes neither.
							DataHelper.getInstance(GuangjitangApplication.app).putString("supplier_login_or_not",
									"logined");
						}

						// Runs after either role's success branch, so the login screen closes
						// after every successful login.
						SuppliersLoginActivity.this.finish();

					} else {
						// Codes 2 to 6 each have a fixed message; any other code shows the
						// server's state_msg.
						if (s.optString("state_code").equals("2")) {
							L.i("Tag error", "用户名错误");
							ToastUtil.showShort(getBaseContext(), "用户名错误");
						} else if (s.optString("state_code").equals("3")) {
							L.i("Tag error", "密码错误");
							ToastUtil.showShort(getBaseContext(), "密码错误");
						} else if (s.optString("state_code").equals("4")) {
							ToastUtil.showShort(getBaseContext(), "店铺错误");
							L.i("Tag error", "4-店铺错误");
						} else if (s.optString("state_code").equals("5")) {
							ToastUtil.showShort(getBaseContext(), "用户类型错误");
							L.i("Tag error", "5-用户类型错误");
						} else if (s.optString("state_code").equals("6")) {
							ToastUtil.showShort(getBaseContext(), "该用户已经禁用");
							L.i("Tag error", "6-该用户已经禁用");
						} else {
							ToastUtil.showShort(SuppliersLoginActivity.this, s.optString("state_msg"));
						}
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Volley request failures end here: the user sees a generic failure toast, and
					// the error message, if any, is only logged.
					ToastUtil.showShort(getBaseContext(), "请求失败");
					S.o("error: " + (error.getMessage() == null ? "fuck null" : error.getMessage()));
				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
