/*
 * Fetches one message identified by the mid extra and shows it by posting its title, content and
 * date as a form to a server page, which the WebView renders. onCreate reads mid and starts the
 * request; the response callback unpacks data.messageInfo and performs the POST, so nothing is
 * displayed until the request succeeds.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MessageDetailActivity extends Activity {

	private TextView title_text;
	private WebView webview;
	private JSONObject data = null;

	private String st_lesson_title = null;
	private String st_lesson_content = null;
	private String date1 = null;
	private String mid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("消息");
		webview = (WebView) findViewById(R.id.webview);
		
		// Only mid is read; the title, date and content extras set by the list screen are not
		// used, and those values are fetched again from the server.
		mid = getIntent().getStringExtra("mid");
		requestGonggaodetail();
	}


	private void requestGonggaodetail() {
		
		VolleyAquire.requestxiaoxi(mid, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response.optString("state_code").equals("1")) {
					try {
						data = response.optJSONObject("data");
						// optString returns an empty string for a missing field, so the encode
						// calls never see null here; a missing messageInfo skips the POST, and a
						// missing data object ends in the catch below with nothing shown.
						JSONObject detailNoticeInfo = data.optJSONObject("messageInfo");
						if (detailNoticeInfo != null) {

							st_lesson_title = detailNoticeInfo.optString("title");
							st_lesson_content = detailNoticeInfo.optString("content");
							date1 = detailNoticeInfo.optString("date");

							String url = "http://www.clinic.example/gadmin/index.php/cure/getContent";
							// form values are URL-encoded so '&', '=' and '+' in the text survive
							String postParams = "content=" + URLEncoder.encode(st_lesson_content, "UTF-8")
									+ "&title=" + URLEncoder.encode(st_lesson_title, "UTF-8")
									+ "&date=" + URLEncoder.encode(date1, "UTF-8");
							// postUrl sends the bytes as the POST body; the encoded string is pure
							// ASCII, so the default charset used by getBytes does not change it.
							webview.postUrl(url, postParams.getBytes());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A non-success state code shows the server's message and leaves the WebView
					// empty.
					ToastUtil.showShort(MessageDetailActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(MessageDetailActivity.this, "请求失败");
			}
		});
	}
}
