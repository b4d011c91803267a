/*
 * Lets the user rate the doctor whose id arrives in the launching intent, and shows that doctor's
 * profile at the top of the screen. On create, init binds the views and reads doc_id, and then
 * showDocMessageDetailsByPhone fetches the profile with that id and fills the image and text
 * views. The three check images behave as a single choice that sets satisfied. The publish button
 * sends doc_id, satisfied, the typed text and the intent's "type" extra through VolleyAquire, then
 * closes the screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONArray;
import org.json.JSONObject;

public class Evaluation extends Activity implements OnClickListener {

	private ImageView iv_perfect = null;
	private ImageView iv_good = null;
	private ImageView iv_bad = null;
	private EditText  et_evaluation = null;
	private Button   btn_publish_evaluation = null;
	private JSONObject data = null;
	/**
	 * Fixed value sent with every doctor-profile lookup. It is never changed.
	 */
	private String  ask_type = "2";
	
	private String  evaluation_content = null;
	
	private String doc_id;
	/**
	 * Starts as the middle option (满意), so publishing without tapping any image still sends a
	 * rating.
	 */
	private String satisfied = "满意";
	
	private CircularImage siv_doc_image = null;
	private TextView tv_doctor_name = null;
	private TextView tv_keshi = null;
	private TextView tv_zhichen = null;
	private TextView tv_hospital = null;
    /**
     * Caches each doctor image in memory and on disk. The view is cleared before each load, so an
     * earlier picture never shows while the new one loads.
     */
    private DisplayImageOptions options =  new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .resetViewBeforeLoading(true)
    	.build();
    
    private TextView title_text;
    
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluation);
		
		// init must run first because it sets doc_id, which the profile request reads.
		init();
		showDocMessageDetailsByPhone();
	}
	
	private void init() {
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("评 价");
		
		iv_perfect = (ImageView)findViewById(R.id.id_iv_perfect);
		iv_good = (ImageView)findViewById(R.id.id_iv_good);
		iv_bad = (ImageView)findViewById(R.id.id_iv_bad);
		iv_perfect.setOnClickListener(this);
		iv_good.setOnClickListener(this);
		iv_bad.setOnClickListener(this);
		
		et_evaluation = (EditText)findViewById(R.id.id_et_evaluation_details);
		et_evaluation.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et_evaluation.setSingleLine(false);
		et_evaluation.setHorizontallyScrolling(false);
		
		siv_doc_image = (CircularImage)findViewById(R.id.id_sv_doc_image);
		tv_doctor_name = (TextView)findViewById(R.id.id_tv_doctor_name);
		tv_keshi = (TextView)findViewById(R.id.id_tv_keshi);
		tv_zhichen = (TextView)findViewById(R.id.id_tv_zhichen);
		tv_hospital = (TextView)findViewById(R.id.id_tv_hospital);
		
		btn_publish_evaluation = (Button)findViewById(R.id.id_btn_publish_evaluation);
		btn_publish_evaluation.setOnClickListener(this);
		
		Intent intent = new Intent();
		intent = getIntent();
		// doc_id stays null if the extra is missing, and null is then passed to both requests
		// unchanged.
		doc_id = intent.getStringExtra("key_doctor_id_from_phone_activity");
	}

	@Override
	public void onClick(View v) {
		// The three images act as a radio group. The tapped one gets lvduihao and the other two
		// get baiduihao. satisfied becomes 很满意, 满意 or 不满意 for perfect, good or bad.
		switch(v.getId()) {
            case R.id.id_iv_perfect:
                iv_perfect.setImageDrawable(getResources().getDrawable(R.drawable.lvduihao));
                iv_good.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
                iv_bad.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
                satisfied = "很满意";
                break;
            case R.id.id_iv_good:
                iv_perfect.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
                iv_good.setImageDrawable(getResources().getDrawable(R.drawable.lvduihao));
                iv_bad.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
                satisfied = "满意";
                break;
            case R.id.id_iv_bad:
                iv_perfect.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
                iv_good.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
                iv_bad.setImageDrawable(getResources().getDrawable(R.drawable.lvduihao));
                satisfied = "不满意";
                break;
            case R.id.id_btn_publish_evaluation:
            	evaluation_content = et_evaluation.getText().toString();
            	
            	S.o("satisfied : " + satisfied);
            	S.o("doc id " + doc_id);
            	
            	// isEmpty only checks length, so text made only of spaces or newlines still gets
            	// sent.
            	if (evaluation_content.isEmpty()) {
            		ToastUtil.showShort(Evaluation.this, "请输入评论内容");
            		return;
            	}
            	S.o("evaluation content: " + evaluation_content);
            	// The "type" value is read from the launching intent at send time, not stored in
            	// init.
            	VolleyAquire.requestGotoPingjiaByPhoneAsk(doc_id, satisfied, evaluation_content,getIntent().getStringExtra("type"),
        				new Listener<JSONObject>() {
        					@Override
        					public void onResponse(JSONObject response) {
        						L.i("total json of evaluation: ", response.toString());
        						L.i("doc id ", doc_id);
        						// Success (code "1") is silent. Any other code shows the server's
        						// state_msg.
        						if (!response.optString("state_code").equals("1")) {
        							ToastUtil.showShort(Evaluation.this, response
        									.optString("state_msg"));
        						}
        					}
        				}, new ErrorListener() {
        					@Override
        					public void onErrorResponse(VolleyError error) {
        						ToastUtil.showShort(Evaluation.this, "请求失败");
        					}
        				});
        		// Runs right after the request is queued, without waiting for either listener.
        		finish();
            	
                break;
                
            default:
                break;
		}
 	}
	
	public void showDocMessageDetailsByPhone() {
		VolleyAquire.requestShowDoctorMessageByPhone(doc_id, ask_type,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						L.i("total json: ", response.toString());
						L.i("doc id ", doc_id);
						// On code "1", data.doctor is a string that holds a JSON array. Only its
						// first element is shown.
						if (response.optString("state_code").equals("1")) {
							 try {
								// data first holds the response envelope and is then replaced by
								// the doctor object, so afterwards the field holds the doctor
								// record.
								data = response.optJSONObject("data");
							    L.i("data news : ", data.toString());
							    String doc_message = data.optString("doctor");
								L.i("phone", doc_message);
								// An empty array makes getJSONObject(0) throw. The catch then only
								// logs, so the views keep their layout defaults.
								JSONArray jsonArray = new JSONArray(doc_message);
								data = jsonArray.getJSONObject(0);
								
								// A value containing "http" anywhere is loaded as is. Any other
								// value, such as "/upload/a.jpg", goes through Utils.getFullUrl
								// first.
								if (data.optString("image").indexOf("http") != -1) {
									ImageLoader.getInstance().displayImage(data.optString("image"), siv_doc_image,options);
								} else {
									ImageLoader.getInstance().displayImage(Utils.getFullUrl(data.optString("image")), siv_doc_image,options);
								}
								tv_doctor_name.setText(data.optString("name"));
								tv_keshi.setText(data.optString("department"));
								tv_zhichen.setText(data.optString("ranks"));
								tv_hospital.setText(data.optString("hospital"));
							} 
							 catch (Exception e) {
								e.printStackTrace();
						    }
							 if (data != null) {
							 
							 }
						} else {
							ToastUtil.showShort(Evaluation.this, response
									.optString("state_msg"));
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(Evaluation.this, "请求失败");
					}
				});
	}

}
