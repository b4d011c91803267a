/*
 * Password reset screen with a phone field, an SMS-code button, a code field and two password
 * fields. The code button checks the phone number, asks VolleyAquire for an SMS code and starts a
 * 60-second TimeCount that keeps the button disabled and shows the seconds left. A successful code
 * reply stores a token in code_token. The finish button checks the phone, a 6-character code and
 * both passwords, then sends all of them with that token. On state_code "1" it saves the phone and
 * a password digest through DataHelper and moves to LoginActivity; codes "2" to "5" each show
 * their own toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.View.PersonalButton;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.GetMoblieIPAddress;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class RetrievepasswordActivity extends Activity implements View.OnClickListener {
	/**
	 * 60000 ms total with a 1000 ms interval gives about one onTick per second for a minute before
	 * onFinish.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	private PersonalButton bt_per;
	private BackButton btn_back;
	private TextView title_text;
	private Button btn_finish;// 重置密码
	private Button btn_verification;// 获取验证码
	private EditText et_phone, et_verification;
	private EditText et_setPasswordFirstChance = null;
	private EditText et_setPasswordSecondChance = null;
	private String first_password = null;
	private String second_password = null;

	private String phone;
	private String verifyCode;
	
    /**
     * Set only in the success branch of the code request and sent with the reset request; it stays
     * null until a code reply with state_code "1" arrives.
     */
    private String code_token;//短信业务的编码



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_zhaohui_password);
		initUI();
	}

	// 加载界面
	private void initUI() {
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText("忘记密码");

		btn_back = (BackButton) this.findViewById(R.id.btn_title_left);
		btn_back.setVisibility(View.VISIBLE);
		bt_per = (PersonalButton) this.findViewById(R.id.personal);
		bt_per.setVisibility(View.GONE);
		
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		et_verification = (EditText) this.findViewById(R.id.et_code);
		
        et_setPasswordFirstChance = (EditText) this
                .findViewById(R.id.id_et_password01);
        et_setPasswordSecondChance = (EditText) this
                .findViewById(R.id.id_et_password02);
		btn_finish = (Button) this.findViewById(R.id.id_zhaohui_password_finished);
		btn_finish.setOnClickListener(this);
		
		btn_verification = (Button) this.findViewById(R.id.bt_code1);
		btn_verification.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.bt_code1:

			phone = et_phone.getText().toString();
			L.i("点击获取验证码时获得的注册手机号", phone);

			// The format check runs before the empty check, so the message an empty field gets
			// depends on how StringUtil.isMobile treats "".
			if (!StringUtil.isMobile(phone)) {
				ToastUtil.showShort(this, "手机号输入错误");
			} else if (phone.isEmpty()) {
				ToastUtil.showShort(this, "手机号不能为空");
			} else {
				/* 访问验证码接口 申请验证码 获得code_token string */

				VolleyAquire.requestVerificationCode(phone,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject s) {

							    L.i("total json: ", s.toString());
							    L.i("phone number is : ", phone);
							    // Success leaves the button disabled and keeps the token from the
							    // reply's "code_toke" field for requestZhaoHuiPassword.
							    if(s.optString("state_code").equals("1")){
							        btn_verification.setEnabled(false);
							        code_token = s.optString("code_toke");
							    }else{
							        ToastUtil.showShort(RetrievepasswordActivity.this,s.optString("state_msg"));
							        // CountDownTimer.cancel does not call onFinish, so onFinish is
							        // called by hand to restore the "重新验证" text and re-enable the
							        // button after a rejected request.
							        time.cancel();
							        time.onFinish();
							    }
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
							    time.cancel();
                                time.onFinish();
								ToastUtil.showShort(getBaseContext(), "请求失败");
								L.i("error", error.getMessage());
							}

						});
				// The countdown starts as soon as the request is queued, before any reply, so the
				// button is disabled at once; both failure callbacks undo this with cancel plus
				// onFinish.
				time.start();
			}

			break;

		case R.id.id_zhaohui_password_finished:// 重设密码完成

			phone = et_phone.getText().toString();
			verifyCode = et_verification.getText().toString();
			first_password = et_setPasswordFirstChance.getText().toString();
			second_password = et_setPasswordSecondChance.getText().toString();
			if (!StringUtil.isMobile(phone)) {
				ToastUtil.showShort(this, "电话号输入不正确");
			} 
			else if (phone.isEmpty()) {
				ToastUtil.showShort(this, "电话号不能为空");
			} 
			else if (verifyCode.isEmpty()) {
				ToastUtil.showShort(this, "验证码不能为空");
			} 
			else if (verifyCode.length() == 6 && !StringUtil.isChinese(verifyCode)) {
				// Each password is checked for Chinese characters before emptiness, first field
				// then second; the first failing check shows its toast and nothing is sent.
				if (StringUtil.isChinese(first_password)) {
					ToastUtil.showShort(this, "密码输入不正确");
				} 
				else if (first_password.isEmpty()) {
					ToastUtil.showShort(this, "密码不能为空");
				} 
				else if (StringUtil.isChinese(second_password)) {
					ToastUtil.showShort(this, "密码输入不正确");
				} 
				else if (second_password.isEmpty()) {
					ToastUtil.showShort(this, "密码不能为空");
				} 
				else if (first_password.equals(second_password)) {
					L.i("phone ", phone);
					L.i("verifyCode ", verifyCode);
					// 调接口，完成重置密码过程
					VolleyAquire.requestZhaoHuiPassword(phone, verifyCode, second_password, code_token,
									new Response.Listener<JSONObject>() {

										@Override
										public void onResponse(JSONObject s) {
											L.i("total json: ", s.toString());

											// Only a digest from StringUtil.passwordDigest is
											// saved under key_user_password, not the typed text;
											// the phone is saved as typed under
											// key_username_phone.
											if (s.optString("state_code").equals("1")) {

												// 重设密码后把用户当前的手机号码和密码摘要存入持久化存储中
												DataHelper.getInstance(
														GuangjitangApplication.app)
														.putString(
																"key_username_phone",
																phone);
			                                    DataHelper.getInstance(
			                                            GuangjitangApplication.app)
			                                            .putString(
		                                                        "key_user_password",
		                                                        StringUtil.passwordDigest(second_password));
			                                    L.i("TAG phone no", "saving phone number is "+phone);
			                                    L.i("TAG phone no", "saving ip is "+GetMoblieIPAddress.GetHostIp());
			                                    
			                                    Intent intent = new Intent(RetrievepasswordActivity.this, LoginActivity.class);
			                                    startActivity(intent);
			                                    finish();
											}
									        // These are separate ifs, but one state_code string
									        // can match at most one of them; any code other than
									        // "1" to "5" gives no toast and the screen stays open.
									        if (s.optString("state_code").equals("2")) {//验证码错误
									        	L.i("Tag error","验证码错误");
									            ToastUtil.showShort(getBaseContext(), "验证码错误");
									        }
									        if (s.optString("state_code").equals("3")) {//验证码超时
									            L.i("Tag error","验证码超时");
									            ToastUtil.showShort(getBaseContext(), "验证码超时");
									        }
									        if (s.optString("state_code").equals("4")) {
									            ToastUtil.showShort(getBaseContext(), "该手机已被使用");
									        	L.i("Tag error","4-该手机已被使用");
									        }
									        if (s.optString("state_code").equals("5")) {
									            ToastUtil.showShort(getBaseContext(), "数据添加失败");
									        	L.i("Tag error","5-数据添加失败");
									        }

										}

									},
									new Response.ErrorListener() {

										@Override
										public void onErrorResponse(VolleyError error) {
											L.i("Tag error","cell no zhaohui"+phone);
											L.i("Tag error","v code zhaohui: "+verifyCode);
											L.i("Tag error","IMEI  zhaohui"+Utils.getImei());
											L.i("Tag error","client_type zhaohui 2" );
												ToastUtil.showShort(getBaseContext(), "请求失败");
												L.i("wtfpassword",error.getMessage()==null?"fuck null":error.getMessage());
												// 无网络等情况下没有响应体
												if (error.networkResponse != null && error.networkResponse.data != null) {
													byte[] htmlBodyBytes = error.networkResponse.data;
													// The raw error body is decoded with the platform
													// default charset and logged together with the
													// Volley error.
													L.e("LOGIN-ERROR", new String(htmlBodyBytes), error);
												}
										}

									});

				} else {
					ToastUtil.showShort(this, "两次输入的密码不一致");
				}
			} else {
				ToastUtil.showShort(this, "验证码输入不正确");
			}

			break;

		default:
			break;
		}

	}



	@Override
	protected void onDestroy() {
		// Cancelling here stops further onTick and onFinish calls on the buttons of a destroyed
		// activity.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Drives the outer activity's btn_verification directly, so it only works while that field is
	 * set by initUI.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verification.setText("重新验证");
			btn_verification.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verification.setEnabled(false);
			// Integer division truncates, so 59000 ms shows "59秒" and 58999 ms shows "58秒".
			btn_verification.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
