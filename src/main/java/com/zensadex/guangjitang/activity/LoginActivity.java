/*
 * Validates a phone number and password, sends them to the login endpoint through VolleyAquire,
 * and on success stores the chat token, avatar URL, phone, password and session token in
 * DataHelper before connecting to the chat service. onCreate copies doctor, price and booking
 * extras from its launching intent into fields, and only the response callback uses them later.
 * After a normal login it either opens a caller-supplied target intent or reads the stored
 * from_where_login marker to pick the next screen and forwards the matching fields to it. The
 * marker comes from DataHelper rather than from the intent, so whatever last wrote it decides the
 * destination.
 */
package com.zensadex.guangjitang.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.RongCloudManager;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AbActivity implements View.OnClickListener {
    private static String FLAG_FROM_WHERE = "";
    private EditText et1;
    private boolean reLogin;// 是否需要重新登录
    private EditText et2;
    private EditText usename;
    private EditText psword;
    private Button bt1;
    private Button bt2;
    private Button bt3;
    private TextView tv;
    private ImageButton imb1;
    private String userName;
    private String password;
    private TextView title_text;
    private BackButton btn_back;
    public static final String TAG = LoginActivity.class.getSimpleName();
    private Context mContext = LoginActivity.this;
    /**
     * Booking details received under the _99 keys and the key_doc_id key, passed on unchanged to
     * the phone-consultation payment screen or the appointment form after login.
     */
    private String st_doc_id = "",
            date_ = "",
            date_time_ = "",
            time_ = "",
            value_show_total_price = "",
            doctor_name = "",
            doc_id_from_woyaoguahao = "",
            doc_id_from_lijiguahao = "";

    /**
     * Doctor id, name and price received under the _89 keys; price_ also decides between going
     * straight to chat and going to payment.
     */
    private String doctor_id, doc_name_, price_;
	private ArrayList<String> data_list1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("登录");


        btn_back = (BackButton) findViewById(R.id.btn_title_left);
        btn_back.setVisibility(View.VISIBLE);
        View btnOther = findViewById(R.id.personal);
        btnOther.setVisibility(View.GONE);

        bt1 = (Button) findViewById(R.id.button1);
        bt2 = (Button) findViewById(R.id.button2);
        bt3 = (Button) findViewById(R.id.bnLogin);
        usename = (EditText) findViewById(R.id.userName);
        // The phone input type brings up a numeric keypad, which matches the mobile-number check
        // done on login.
        usename.setInputType(InputType.TYPE_CLASS_PHONE);
        psword = (EditText) findViewById(R.id.psword);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);

        // Every extra is read here whether or not the caller set it; an absent key replaces the
        // empty-string initializer with null, and only the branch chosen after login reads these
        // fields.
        Intent i = getIntent();
		doctor_id = i.getStringExtra("key_doc_id_89");
		doc_name_ = i.getStringExtra("key_doc_name_89");
		price_ = i.getStringExtra("key_image_price_89");
		
		Intent i2 = getIntent();
		st_doc_id = i2.getStringExtra("key_doc_id_99");
		date_ = i2.getStringExtra("key_date_99");
		date_time_ = i2.getStringExtra("key_date_time_99");
		time_ = i2.getStringExtra("key_time_99");
		value_show_total_price = i2.getStringExtra("key_total_price");
		doctor_name = i2.getStringExtra("key_doctor_name");
		
		// Both appointment fields read the same key_doc_id extra, so they always hold the same
		// value; which one is forwarded depends only on the from_where_login marker.
		doc_id_from_woyaoguahao = getIntent().getStringExtra("key_doc_id");
		doc_id_from_lijiguahao = getIntent().getStringExtra("key_doc_id");
		

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void onClickCallbackSample(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bnLogin:
            // The input is copied into fields so the asynchronous response callback stores exactly
            // the phone and password that were sent.
            userName = usename.getText().toString();
            password = psword.getText().toString();
            // The phone format is checked first, so an invalid number is reported even when the
            // password is also empty.
            if (!(StringUtil.isMobile(userName))) {
                ToastUtil.showShort(LoginActivity.this, "手机号格式不正确");
                return;
            } else if (StringUtil.isEmpty(password)) {
                ToastUtil.showShort(LoginActivity.this, "请输入密码");
                return;
            }
            // The dialog is removed in both the success and the error callback.
            showProgressDialog();
            String imei = "192.168.1.1";
            VolleyAquire.requestLogin(userName, password, imei, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    removeProgressDialog();
                    L.i("TAG", "Login s total:" + response.toString());

                    if (response.optString("state_code").equals("1")) {
                        String rongCloudToken = response.optString("token_r");
                        String imageUrl = response.optString("image");
                        // These values are written under fixed DataHelper keys before the chat
                        // connection is opened.
                        DataHelper.getInstance(GuangjitangApplication.app).putString("rongtoken", rongCloudToken);
                        DataHelper.getInstance(GuangjitangApplication.app).putString("imageurl", imageUrl);
                        DataHelper.getInstance(GuangjitangApplication.app).putString("phone", userName);
                        DataHelper.getInstance(GuangjitangApplication.app).putString("password", password);

                        RongCloudManager.getInstance().connectToRongCloudClient(null);

                        // The reLogin path only closes this screen: it skips storing the session
                        // token and every navigation branch below.
                        if (reLogin) {
                            finish();
                        } else {
                            DataHelper.getInstance(GuangjitangApplication.app)
                                    .putString("token", response.optString("token"));
                            DataHelper.getInstance(GuangjitangApplication.app).putString("normal_login", "logined_everywhere");
                            // A caller can hand over the screen it wants after login; it wins over
                            // the from_where_login marker.
                            Intent targetIntent = getIntent().getParcelableExtra("target_intent");
                            if (targetIntent != null) {
                                ComponentName target = targetIntent.resolveActivity(getPackageManager());
                                if (target != null && getPackageName().equals(target.getPackageName())) {
                                    // The intent is started only when it resolves to an activity
                                    // of this app, and its URI read and write grant flags are
                                    // cleared first, so a passed-in intent cannot open another app
                                    // or carry URI access with it.
                                    targetIntent.setFlags(targetIntent.getFlags()
                                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                    startActivity(targetIntent);
                                    finish();
                                    return;
                                }
                            }

                            // These are separate ifs, not else-ifs, but all compare one stored
                            // marker, so at most one matches; finish() does not return, so
                            // evaluation continues to refreshWebview, and a marker matching none
                            // of them leaves this screen open.
                            if ("from_consultation_fragment".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                            	Intent intent = new Intent(LoginActivity.this,QuickquestionActivity.class);
                            	startActivity(intent);
                            	finish();
                            	
                            }

                            if ("from_ImagetextActivity".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                                try {
                                    // For example, price_ "0" opens a private chat with the doctor
                                    // and returns, and "30" skips that block; a null or
                                    // non-numeric price throws, and the empty catch lets it fall
                                    // through to payment.
                                    int price = Integer.valueOf(price_);
                                    if (price == 0) {
                                        String token = DataHelper.getInstance(LoginActivity.this).getString("rongtoken", "");
                                        RongIM.connect(token, null);
                                        RongIM.getInstance().startPrivateChat(LoginActivity.this, doctor_id, null);
                                        finish();
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                                // Reached for any non-zero price and also when the price could not
                                // be parsed.
                                Intent intent = new Intent(LoginActivity.this, PayActivity.class);
                                intent.putExtra("key_doc_name_89", doc_name_);
                                intent.putExtra("key_doc_id_89", doctor_id);
                                intent.putExtra("key_image_price_89", price_);

                                S.o("doc_name_ xxxxx" + doc_name_);
                                S.o("doctor_id xxxxx: " + doctor_id);
                                S.o("price_ xxxxx: " + price_);

                                startActivity(intent);
                                finish();
                            }
                            
                            if ("from_PhoneAskDetailActivity".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                        		Intent intent = new Intent(LoginActivity.this,PhoneAskToPayActivity.class);
                        		// The booking fields go out under the same keys they arrived with;
                        		// the total price is concatenated onto an empty string, so a null
                        		// value is sent as the text "null".
                        		intent.putExtra("key_doc_id_99", st_doc_id);
                        		intent.putExtra("key_date_99", date_);
                        		intent.putExtra("key_date_time_99", date_time_);
                        		intent.putExtra("key_time_99", time_);
                        		intent.putExtra("key_total_price", "" + value_show_total_price);
                        		intent.putExtra("key_doctor_name", doctor_name);
                        		startActivity(intent);
                        		finish();
                        	}
                            
                            if ("from_PersonalButton".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                            	Intent intent = new Intent(LoginActivity.this,PersonalcenterActivity.class);
                            	startActivity(intent);
                            	finish();
                        	}
                            
                            if ("from_woYaoGuaHao".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                            	Intent intent = new Intent(LoginActivity.this,AppointmentAddfillActivity.class);
                        		intent.putExtra("key_doc_id", doc_id_from_woyaoguahao);
                            	startActivity(intent);
                            	finish();
                        	}
                            
                            if ("from_AppointmentdoctortailsActivity".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                            	Intent intent = new Intent(LoginActivity.this,AppointmentAddfillActivity.class);
                        		intent.putExtra("key_doc_id", doc_id_from_lijiguahao);
                            	startActivity(intent);
                            	finish();
                        	}
                            
                            if ("from_CommunityFragment".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                                Intent intent = new Intent(LoginActivity.this,IntegralmallActivity.class);
								startActivity(intent);
								finish();
                            }
                            
                            if ("from_BBsActivity".equals(DataHelper.getInstance(GuangjitangApplication.app).getString("from_where_login","def"))) {
                                Intent intent = new Intent(LoginActivity.this,BBsActivity.class);
                                startActivity(intent);
								finish();
                            }
                            
                        }
                        // Runs after the reLogin path and after every marker branch, but is
                        // skipped by the target-intent and free-chat paths, which return early.
                        HomePageActivity.getInstance().refreshWebview();
                    } else if (response.optString("state_code").equals("2")) {
                        // Code 2 and code 3 map to fixed username and password messages; any other
                        // code shows the server's own state_msg.
                        ToastUtil.showShort(getBaseContext(), "用户名错误");
                    } else if (response.optString("state_code").equals("3")) {
                        ToastUtil.showShort(getBaseContext(), "密码错误");
                    } else {
                        ToastUtil.showShort(LoginActivity.this, response.optString("state_msg"));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or parse failures only show a toast; the entered values stay in the
                    // fields for another try.
                    ToastUtil.showShort(getBaseContext(), "请求失败");
                    removeProgressDialog();
                }
            });
            // The request is asynchronous, so the click handler returns here before any response
            // arrives.
            break;

        // Register and password retrieval are opened without finishing this screen, so back
        // returns to the login form.
        case R.id.button1:
            Intent intent = new Intent();
            intent.setClass(this, RegisterActivity.class);
            startActivity(intent);
            break;
        case R.id.button2:
            Intent intent1 = new Intent();
            intent1.setClass(this, RetrievepasswordActivity.class);
            startActivity(intent1);
        default:
            break;
        }
    }

}
