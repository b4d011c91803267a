/*
 * Registers a new account by phone number through two server calls that share the phone field and
 * a 60-second TimeCount. The code button validates the number, asks VolleyAquire for an SMS code
 * and starts the countdown at once. A failed reply or a network error cancels the timer and calls
 * onFinish by hand to re-enable the button. The register button checks all inputs in a fixed order
 * and sends them with an optional invite code. On state_code "1" it saves the phone, the digested
 * password and the IP in DataHelper before moving to LoginActivity.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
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

/**
 * 用户手机注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private BackButton btn_back;
    private TextView title_text;
    private PersonalButton bt_per;
    private EditText et_phone;
    private EditText et_verification;
    private EditText id_et_invite_code;
    private Button btn_verification;
    private EditText et_setPasswordFirstChance = null;
    private EditText et_setPasswordSecondChance = null;
    private Button btn_register = null;
    /**
     * Holds the last phone read from the input; the async callbacks read this field when they run,
     * so a later tap can change what they log or save.
     */
    private String phone;
    private String verifyCode;
    /**
     * Sent as the client IP on registration and saved after success; the GetHostIp result is only
     * written to the log.
     */
    private String IP_ADDRESS = "203.0.113.78";
    private String first_password = null;
    private String second_password = null;
    /**
     * 60 000 ms total with a 1 000 ms interval gives about sixty ticks; the timer is shared by the
     * code-request callbacks, the button and onDestroy.
     */
    private TimeCount time = new TimeCount(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        initUI();
        // Only logs the device address; registration does not use this value.
        L.i("IP", GetMoblieIPAddress.GetHostIp());
    }

    private void initUI() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("注  册");

        btn_back = (BackButton) findViewById(R.id.btn_title_left);
        btn_back.setVisibility(View.VISIBLE);

        bt_per = (PersonalButton) findViewById(R.id.personal);
        bt_per.setVisibility(View.GONE);


        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification = (EditText) findViewById(R.id.et_code);
        id_et_invite_code = (EditText) findViewById(R.id.id_et_invite_code);
        // Brings up a numeric keypad for the verification code.
        et_verification.setInputType(InputType.TYPE_CLASS_NUMBER);
        btn_verification = (Button) findViewById(R.id.bt_code1);
        btn_verification.setOnClickListener(this);

        et_setPasswordFirstChance = (EditText) findViewById(R.id.id_et_password01);
        et_setPasswordSecondChance = (EditText) findViewById(R.id.id_et_password02);
        btn_register = (Button) findViewById(R.id.id_go_to_register);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_code1:
                phone = et_phone.getText().toString();
                L.i("点击获取验证码时获得的注册手机号", phone);
                // Format is checked before emptiness, so the message an empty field gets depends
                // on what StringUtil.isMobile returns for it.
                if (!StringUtil.isMobile(phone)) {//if phone number is invalid
                    ToastUtil.showShort(RegisterActivity.this, "手机号输入错误");
                } else if (phone.isEmpty()) {//if phone number is empty
                    ToastUtil.showShort(RegisterActivity.this, "手机号不能为空");
                } else {
                    VolleyAquire.requestVerificationCode(phone,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    L.i("total json: ", response.toString());
                                    L.i("phone number is : ", phone);
                                    if (response.optString("state_code").equals("1")) {
                                        // Keeps the button off after a confirmed send; onTick also
                                        // disables it each second until the countdown ends.
                                        btn_verification.setEnabled(false);//验证码获取键不可按
                                        // optString stores "" under token when code_toke is
                                        // missing.
                                        DataHelper.getInstance(GuangjitangApplication.app).putString("token", response.optString("code_toke"));
                                    } else {
                                        ToastUtil.showShort(RegisterActivity.this,
                                                response.optString("state_msg"));
                                        // CountDownTimer.cancel does not call onFinish, so the
                                        // next line invokes it directly to restore the 重新验证 text
                                        // and enable the button for a retry.
                                        time.cancel();
                                        time.onFinish();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Same reset as a rejected reply: stop the countdown and
                                    // re-enable the button so the user can request again.
                                    time.cancel();
                                    time.onFinish();
                                    ToastUtil.showShort(getBaseContext(), "请求失败");
                                    L.i("error", error.getMessage());
                                }
                            }
                    );

                    // Starts right after the request is queued, before any reply arrives; the
                    // Volley callbacks come later on the main thread and may cancel it.
                    time.start();
                }
                break;

            case R.id.id_go_to_register:
                // All four fields are re-read on each tap, so edits made after a failed attempt
                // are picked up.
                phone = et_phone.getText().toString();
                verifyCode = et_verification.getText().toString();
                first_password = et_setPasswordFirstChance.getText().toString();
                second_password = et_setPasswordSecondChance.getText().toString();
                // Checks run in this order and only the first failing one shows a toast; nothing
                // is sent unless all of them pass.
                if (!StringUtil.isMobile(phone)) {//handle the phone error first
                    ToastUtil.showShort(RegisterActivity.this, "电话号输入不正确");
                }
                else if (phone.isEmpty()) {
                    ToastUtil.showShort(RegisterActivity.this, "电话号不能为空");
                } else if (verifyCode.isEmpty()) {
                    ToastUtil.showShort(RegisterActivity.this, "验证码不能为空");
                } else if (!(verifyCode.length() == 6 && !StringUtil.isChinese(verifyCode))) {//if verification code is wrong
                    ToastUtil.showShort(RegisterActivity.this, "验证码输入不正确");
                } else if (StringUtil.isChinese(first_password)) {
                    ToastUtil.showShort(RegisterActivity.this, "密码输入不正确");
                } else if (first_password.isEmpty()) {
                    ToastUtil.showShort(RegisterActivity.this, "密码不能为空");
                } else if (StringUtil.isChinese(second_password)) {
                    ToastUtil.showShort(RegisterActivity.this, "密码输入不正确");
                } else if (second_password.isEmpty()) {
                    ToastUtil.showShort(RegisterActivity.this, "密码不能为空");
                } else if (!first_password.equals(second_password)) {
                    ToastUtil.showShort(RegisterActivity.this, "两次输入的密码不一致");
                } else {
                        // Stays "" when the invite field is blank, so the request always gets a
                        // non-null recommendid.
                        String recommendid = "";
                        // TextUtils.isEmpty treats both null and "" as empty.
                        if(!TextUtils.isEmpty(id_et_invite_code.getText().toString())) {
                            recommendid = id_et_invite_code.getText().toString();
                        }
                            L.i("phone ", phone);
                            // second_password is sent, and at this point it equals first_password.
                            VolleyAquire.requestRegistCount(phone, verifyCode, second_password, IP_ADDRESS,recommendid,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            L.i("total json: ", response.toString());
                                            if (response.optString("state_code").equals("1")) {
                                                DataHelper.getInstance(GuangjitangApplication.app).putString("key_username_phone",
                                                        phone);
                                                // The stored password is StringUtil.passwordDigest's
                                                // result, not the typed text.
                                                DataHelper.getInstance(GuangjitangApplication.app).putString("key_user_password",
                                                        StringUtil.passwordDigest(second_password));
                                                // Saves the fixed IP_ADDRESS, which can differ from
                                                // the GetHostIp value logged two lines below.
                                                DataHelper.getInstance(GuangjitangApplication.app).putString("key_user_ip",
                                                        IP_ADDRESS);
                                                L.i("TAG phone no", "saving phone number is " + phone);
                                                L.i("TAG phone no", "saving ip is " + GetMoblieIPAddress.GetHostIp());
                                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                // finish removes the form so Back from LoginActivity
                                                // does not return to it.
                                                finish();
                                            }
                                            // These are separate ifs rather than else-if, but
                                            // state_code holds one value, so at most one branch
                                            // runs; codes outside 1–5 show nothing.
                                            if (response.optString("state_code").equals("2")) {
                                                L.i("Tag error", "验证码错误");
                                                ToastUtil.showShort(getBaseContext(), "验证码错误");
                                            }
                                            if (response.optString("state_code").equals("3")) {
                                                L.i("Tag error", "验证码超时");
                                                ToastUtil.showShort(getBaseContext(), "验证码超时");
                                            }
                                            if (response.optString("state_code").equals("4")) {
                                                ToastUtil.showShort(getBaseContext(), "该手机已被使用");
                                                L.i("Tag error", "4-该手机已被使用");
                                            }
                                            if (response.optString("state_code").equals("5")) {
                                                ToastUtil.showShort(getBaseContext(), "数据添加失败");
                                                L.i("Tag error", "5-数据添加失败");
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Logs the request inputs for diagnosis; the request
                                            // is not retried.
                                            L.i("Tag error", "cell no " + phone);
                                            L.i("Tag error", "ip  " + IP_ADDRESS);
                                            L.i("Tag error", "IMEI  " + Utils.getImei());
                                            L.i("Tag error", "client_type  " + "2");

                                            ToastUtil.showShort(getBaseContext(), "请求失败");
                                            L.i("wtfpassword", error.getMessage() == null ? "fuck null":error.getMessage());

                                            // no network response on timeouts or lost connection
                                            if (error.networkResponse != null) {
                                                // new String(byte[]) decodes the error body with the
                                                // platform default charset, which is UTF-8 on
                                                // Android.
                                                byte[] htmlBodyBytes = error.networkResponse.data;
                                                L.e("LOGIN-ERROR", new String(htmlBodyBytes), error);
                                            }
                                        }
                                    }
                            );
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel before super so no pending tick runs against the button of a destroyed screen.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Inner, non-static class so its callbacks can reach btn_verification of the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Also called directly from the request callbacks after cancel, not only when the 60 s
            // run out.
            btn_verification.setText("重新验证");
            btn_verification.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_verification.setEnabled(false);
            // Integer division truncates: 59 500 ms left shows 59秒, and the first tick at about 60
            // 000 ms shows 60秒.
            btn_verification.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
