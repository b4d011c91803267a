/*
 * Shows one news article in a WebView. init reads the title and the news id "nid" from the
 * launching intent, and onCreate then requests that article's details. On success it takes the
 * newsInfo object and posts its content, title and date as a URL-encoded form to a page-rendering
 * endpoint, whose response the WebView displays. Server errors show state_msg, and network errors
 * show a fixed toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class EnterpriseNewsContent extends Activity {

	/**
	 * Holds the data object of the latest successful response.
	 */
	private JSONObject data = null;

	private TextView title_text;
	private WebView webView;
	private Intent intent = null;

	private String nid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enterprise_news_content);
		init();

		// init must run first so nid is filled; if the intent lacks "nid", null is sent.
		VolleyAquire.requestEnterpriseNewsDetails(nid,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						L.i("total news Json", jsonObject.toString());
						if (jsonObject.optString("state_code").equals("1")) {

							try {
								data = jsonObject.optJSONObject("data");
								L.i("data news hi: ", data.toString());

								// A missing newsInfo object ends in the outer catch, and the
								// WebView stays blank.
								JSONObject newsInfo = data.optJSONObject("newsInfo");
								
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								Date date;
								String strDate = newsInfo.optString("date");
								try {
									date = sdf.parse(strDate);
									sdf = new SimpleDateFormat("yyyy-MM-dd");
									sdf.format(date);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// Logs the raw, unencoded fields that are about to be posted.
								Log.d("/////////", "content="
										+ newsInfo.optString("content").toString()
										+ "&title="
										+ newsInfo.optString("title")
										+ "&date="
										+ strDate);
								// 表单参数需编码，避免内容中的&、=、+破坏请求体
								webView.postUrl("http://news.example/gadmin/index.php/cure/getContent", ("content="
										+ URLEncoder.encode(newsInfo.optString("content"), "UTF-8")
										+ "&title="
										+ URLEncoder.encode(newsInfo.optString("title"), "UTF-8")
										+ "&date="
										+ URLEncoder.encode(strDate, "UTF-8")).getBytes());

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// A non-"1" state_code shows the server's message as a toast.
							ToastUtil.showShort(EnterpriseNewsContent.this,
									jsonObject.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Logs the Volley error message before telling the user the request
						// failed.
						L.i("Tag",error.getMessage());
						ToastUtil.showShort(EnterpriseNewsContent.this, "请求失败");

					}
				});
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		webView = (WebView)findViewById(R.id.webview);
		// The title extra is optional; without it the header reads "会员活动".
		String str = getIntent().getStringExtra("title");
		if(str != null){
			title_text.setText(str);
		}else{
			title_text.setText("会员活动");
		}
		
		intent = getIntent();
		// Stored for the details request that onCreate sends right after init returns.
		nid = intent.getStringExtra("nid");
		
	}

}
