/*
 * Registration finish screen: takes a password typed twice, checks it on the device, then sends it
 * with the phone number from the launching Intent's "phoneID" extra to VolleyAquire.requestRegist.
 * If the reply's state_code is "true", it opens HomePageActivity and finishes itself. Otherwise it
 * shows the server's state_msg as a toast.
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
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class RetrieveFinishActivity extends Activity implements View.OnClickListener{
	private BackButton btn_back;
	private Button bt_psword;
	private TextView title_text;
	private TextView lv_blance;
	private EditText et_psword,et_repsword;
	private String psword;
	private String repsword;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android throws if a
		// window feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.finish_password_settings);
		initUI();
	}
	
	//加载界面
		private void initUI(){
			title_text = (TextView) this.findViewById(R.id.title_text);
			title_text.setText("注册");
			
			btn_back = (BackButton) this.findViewById(R.id.btn_title_left);
			btn_back.setVisibility(View.VISIBLE);
			et_psword = (EditText)this.findViewById(R.id.etsetpsw);
			et_repsword = (EditText) this.findViewById(R.id.etresetpsw);
			
			bt_psword = (Button)this.findViewById(R.id.btfinish);
			bt_psword.setOnClickListener(this);
			
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btfinish:
				// The checks run in order and only the first failure shows a toast. For example,
				// "abc" and "abd" pass the empty and Chinese-character checks but fail the match
				// check, which toasts "密码不一致".
				psword = et_psword.getText().toString();
				repsword = et_repsword.getText().toString();
				if(psword.isEmpty()){
					ToastUtil.showShort(this, "密码不能为空");
				}else if(StringUtil.isChinese(psword)){
					ToastUtil.showShort(this, "密码输入不正确");
				}else if(psword != null && !repsword.equals(psword)){
					ToastUtil.showShort(this, "密码不一致");
				}else{
					// The phone is read from the Intent only at submit time; getStringExtra
					// returns null if the launcher did not put "phoneID".
					phone = this.getIntent().getStringExtra("phoneID");
					VolleyAquire.requestRegist(phone, psword, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject s) {
                    // state_code is compared as the string "true". optString returns "" for a
                    // missing key, so a reply without state_code takes the else branch.
                    if (s.optString("state_code").equals("true")) {
                        Intent intent = new Intent(RetrieveFinishActivity.this, HomePageActivity.class);
                        startActivity(intent);
                        finish();
                    } else {// 注册的返回值为false
                        ToastUtil.showShort(RetrieveFinishActivity.this,s.optString("state_msg"));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showShort(getBaseContext(), "请求失败");
                }
            });
				}
				break;
			}
		}

}
