/*
 * Shows one doctor's details for booking and consultation. onCreate hides the title bar, binds the
 * views and reads the doctor id and date from the launching intent, then showDocMessageDetails
 * fetches the details. The response callback parses the doctor entry, fills the views and keeps
 * the fee and remaining count in fields. The booking button later passes those fields on. The
 * phone and text rows open consultation screens with the doctor id and an ask type. init has to
 * run first, because the request reads doc_id and the callback writes into the bound views.
 */
package com.zensadex.guangjitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.AppController;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：医生资料详情类
 */
public class AppointmentdoctortailsActivity  extends AbActivity implements View.OnClickListener{
	/**
	 * Booking button (btappiont); clicks go to onClick, which starts the registration payment.
	 */
	private Button bt1;
	private CircularImage iv_doc_pic = null;
	private TextView title_text, tv_doc_name, tv_doc_ranks, tv_doc_hospital, 
					tv_call_fee, tv_call_left_number, tv_image_ask_price,tv_phone_ask_price, tv_appoint_time,
					tv_doc_resume_details;
	private Intent intent = null;
	private String doc_id,date1;
	/**
	 * Caches images in memory and on disk, and clears the view before loading so a reused view
	 * never briefly shows an earlier picture.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.resetViewBeforeLoading(true)
	.build();
	/**
	 * Holds the response's "data" object at first, then is replaced by the first doctor entry
	 * parsed from it.
	 */
	private JSONObject data = null;
	private  LinearLayout llcall2,lltext2;
	/**
	 * mPrice, mNum and mData are filled only by a successful response; until then mPrice is null
	 * and mNum is "0", and those are the values the booking button sends.
	 */
	private String mPrice = null;
	private String mNum = "0";
	private String mData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//利用该方法隐藏原有的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appiontment_doctordetails);
       // init must come first: showDocMessageDetails sends doc_id, which init reads from the
       // intent.
       init();
       showDocMessageDetails();
	} 

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("挂号预约");
		bt1=(Button) findViewById(R.id.btappiont);
		iv_doc_pic = (CircularImage) findViewById(R.id.imdoctor);
		tv_doc_name = (TextView) findViewById(R.id.tvname);
		tv_doc_ranks = (TextView) findViewById(R.id.tvjop);
		tv_doc_hospital = (TextView) findViewById(R.id.tvdate);
		tv_call_fee = (TextView) findViewById(R.id.tvdate03);
		tv_call_left_number = (TextView) findViewById(R.id.tvopenings03);
		tv_image_ask_price = (TextView) findViewById(R.id.textView2);
		tv_phone_ask_price=(TextView) findViewById(R.id.textView02);
		tv_appoint_time = (TextView) findViewById(R.id.tvtime);
		tv_doc_resume_details = (TextView) findViewById(R.id.tvcontent1);
		
		bt1.setOnClickListener(this);
		
		intent = getIntent();
		// If the extra is missing, doc_id is null and is passed unchanged to the request and to
		// every intent started from onClick.
		doc_id = intent.getStringExtra("key_doc_id");
		L.i("doc id is :", doc_id);
		
		
		// The "date" extra, not the server's date, is what appears as the appointment time.
		date1=intent.getStringExtra("date");
		L.i("doc id is :", date1);

		findViewById(R.id.lltext2).setOnClickListener(this);
		findViewById(R.id.llcall2).setOnClickListener(this);

	}
	
	
	
	
	public void showDocMessageDetails() {

		// The dialog is removed in both the success and the error callback, so it never stays up
		// after a reply.
		showProgressDialog();
		VolleyAquire.requestShowDoctorMessageDetails(doc_id, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				removeProgressDialog();
				L.i("total: ", response.toString());
				L.i("doc id is a :", doc_id);
				// state_code "1" means success; any other code shows state_msg. optString returns
				// "" for a missing key, so equals never throws here.
				if (response.optString("state_code").equals("1")) {
					
					try {
						
						data = response.optJSONObject("data");
						L.i("data data : ", data.toString());
						String doc_message = data.optString("doctor");
						L.i("x haha ", doc_message);
						// "doctor" arrives as a string holding a JSON array, so it is parsed a
						// second time and only the first entry is shown. An empty array throws
						// here; the catch below leaves the fields blank and says so.
						JSONArray jsonArray = new JSONArray(doc_message);
						data = jsonArray.getJSONObject(0);
						
						
						// An image value containing "http" anywhere is loaded as is; otherwise it
						// is treated as a path, e.g. "/upload/a.jpg" goes through Utils.getFullUrl
						// first.
						if (data.optString("image")
								.indexOf("http") != -1) {
							ImageLoader.getInstance().displayImage(
									data.optString("image"), iv_doc_pic,
									options);
						} else {
							ImageLoader.getInstance().displayImage(
									Utils.getFullUrl(data.optString("image")),
									iv_doc_pic, options);
						}
						
						tv_doc_name.setText(data.optString("name"));
						tv_doc_ranks.setText(data.optString("ranks"));
						tv_doc_hospital.setText(data.optString("hospital"));
						// Fee and remaining count get the units 元 and 个 appended to the raw
						// strings.
						tv_call_fee.setText(data.optString("registration_fee")+"元");
						tv_call_left_number.setText(data.optString("registration_num") + "个");
						tv_image_ask_price.setText(""+ data.optString("wordsconsult"));
						tv_phone_ask_price.setText(""+data.optString("telconsult"));
						
						tv_doc_resume_details.setText(data.optString("content"));

						// String concatenation turns a null date1 into the text "null".
						tv_appoint_time.setText(""+date1 );
						
						// These are read by the booking case in onClick; mData is only logged.
						mPrice = data.optString("registration_fee");
						mNum = data.optString("registration_num");
						mData = data.optString("date");
						L.i("mData ", mData);
					} catch (Exception e) {

						// Any parse failure, including an empty doctor array, shows "返回数据为空!";
						// views set before the failure keep their new text.
						e.printStackTrace();
						ToastUtil.showShort(AppointmentdoctortailsActivity.this, "返回数据为空!");
					}
					if(data!=null){
					}
					


				} else {
					ToastUtil.showShort(AppointmentdoctortailsActivity.this, response.optString("state_msg"));
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(AppointmentdoctortailsActivity.this, "请求失败");
				removeProgressDialog();
			}
			
			
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
		// The ids handled here are the ones init registers this activity as click listener for.
		switch(v.getId()) {
		case R.id.llcall2:
			Intent intent1=new Intent(this,PhoneActivity.class);
			intent1.putExtra("key_doctor_id_01", doc_id);;
			// Ask type "2" marks a phone consultation; the text row below sends "1".
			intent1.putExtra("key_ask_type", "2");
			startActivity(intent1);
			break;
		case R.id.lltext2:
			Intent intent4=new Intent(this,ImagetextActivity.class);
			intent4.putExtra("key_doctor_id_01", doc_id);
			intent4.putExtra("key_ask_type", "1");
			startActivity(intent4);
			break;
		// 预约  挂号
		case R.id.btappiont:
			// Sends the fee and count from the last successful response, or null and "0" if none
			// has arrived yet.
			AppController.gotoRegistionPay(this, mPrice, mNum, doc_id);
			break;
		}
		
		
	}
	
}
