/*
 * Shows one health lecture's details, identified by the id extra of the starting intent. onCreate
 * reads that id, binds the title bar and the WebView in init, and then requests the lecture. init
 * must come first because the response listener posts into the WebView. On success the lecture's
 * fields are sent as a form body to a content URL and the WebView renders the page that comes
 * back. The lecture's title and media URL are kept in fields.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.entity.HealthLectureDetailsEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

import java.net.URLEncoder;

public class HealthLectureProfessorClassDetail extends Activity {

	private Context mContext = this;
	private TextView title_text = null;
	private TextView tv_professor_class_content = null;
	 private HealthLectureDetailsEntity healthLectureDetailsEntity=null;
	private JSONObject data = null;
	/**
	 * Lecture id from the starting intent's id extra; it is null when the extra is absent and is
	 * passed to the details request as given.
	 */
	private String lid = null;
	private Intent intent = null;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.resetViewBeforeLoading(true).build();
	private WebView webView;
	/**
	 * Title and media URL of the loaded lecture; both stay null until a successful response with
	 * lectureInfo arrives.
	 */
	private String title;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_health_lecture_professor_class_detail);
		lid = getIntent().getStringExtra("id");

		init();
		showLetureDetails();

	}

	private void showLetureDetails() {
		VolleyAquire.requestHealthLectureDetails(lid,new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject s) {
				L.i("total json health eee: ", s.toString());
				// Non-success codes show the server's state_msg; network failures show a fixed
				// toast instead.
				if (s.optString("state_code").equals("1")) {
					
					try {
						data=s.optJSONObject("data");
						L.i("data health eee : ", data.toString());
						// When lectureInfo is missing, this is null and the next line throws. The
						// catch prints the error, so the WebView stays blank and title and url
						// stay unset.
						JSONObject data_lecureinfo=data.optJSONObject("lectureInfo");
						title=data_lecureinfo.optString("title");
						// This local String hides the data field inside the try, so the data
						// checked after the catch is the JSONObject field. Seven name=value pairs
						// are joined by & with values URL-encoded as UTF-8.
						String data = "content="+URLEncoder.encode(data_lecureinfo.optString("content"), "UTF-8")+"&title="+URLEncoder.encode(data_lecureinfo.optString("title"), "UTF-8")+"&date="+URLEncoder.encode(data_lecureinfo.optString("date"), "UTF-8")+"&media_url="+
								URLEncoder.encode(data_lecureinfo.optString("media_url"), "UTF-8")+"&speaker="+URLEncoder.encode(data_lecureinfo.optString("speaker"), "UTF-8")+"&place="+URLEncoder.encode(data_lecureinfo.optString("place"), "UTF-8")+"&time="+
								URLEncoder.encode(data_lecureinfo.optString("time"), "UTF-8");
						// The form body is plain ASCII after URL encoding, so getBytes() yields it
						// unchanged; the WebView shows whatever page is returned for it.
						webView.postUrl("http://www.clinic.example/gadmin/index.php/cure/getContent", data.getBytes());
						// url is set only after postUrl returns without an exception, so it stays
						// null if encoding or posting failed.
						url=data_lecureinfo.optString("media_url");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data!=null){
						
				
					}
				} else {
					ToastUtil.showShort(mContext, s.optString("state_msg"));
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(mContext, "请求失败");
			}
		});
	}

	private void init() {
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.webView=(WebView) findViewById(R.id.webview);
		this.title_text.setText("健康讲座");
	}

	
}
