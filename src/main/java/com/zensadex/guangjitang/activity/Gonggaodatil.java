/*
 * Fetches a notice from the server and shows it in a WebView by posting the notice's title,
 * content and date to a page-rendering URL. onCreate binds the title bar and the WebView in init
 * before it starts the request. That order is required because the response listener writes into
 * the WebView.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

import java.net.URLEncoder;

public class Gonggaodatil extends Activity{

	private TextView title_text;
	private WebView webview;
	/**
	 * Title, content and date from the last successful notice response; they are set only when the
	 * notice object is present.
	 */
	private String st_lesson_title=null;
	private String st_lesson_content=null;
	private String date1=null;
	private JSONObject data=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gonggao_datil);
		init();
		requestGonggaodetail();
	}
	
	// 联网请求公告详情
	private void requestGonggaodetail() {
		VolleyAquire.requestGonggaodetail(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject s) {
				L.i("total jifen shangcheng :", s.toString());
				// A state_code of "1" means success; any other code shows state_msg as a toast.
				if (s.optString("state_code").equals("1")) {
					try {
						data= s.optJSONObject("data");
						// If data is missing, this line throws and the catch prints the error. If
						// only notice is missing, nothing is loaded and the WebView stays empty.
						JSONObject data_notice=data.optJSONObject("notice");
						if(data_notice!=null){
							st_lesson_title=data_notice.optString("title");
							st_lesson_content=data_notice.optString("content");
							date1=data_notice.optString("date");
							// This local String hides the data field for the rest of the block.
							// Values are URL-encoded as UTF-8 and joined as name=value pairs with &.
							String data = "content="+URLEncoder.encode(st_lesson_content, "UTF-8")+"&title="+URLEncoder.encode(st_lesson_title, "UTF-8")+"&date="+URLEncoder.encode(date1, "UTF-8");
							// The WebView posts the form body and renders whatever page comes
							// back. After URL encoding the body is plain ASCII, so getBytes()
							// gives the same bytes under any ASCII-compatible default charset.
							webview.postUrl("http://www.clinic.example/gadmin/index.php/cure/getContent", data.getBytes());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					ToastUtil.showShort(Gonggaodatil.this, s.optString("state_msg"));
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or server errors only show a fixed failure toast, and the WebView stays
				// blank.
				ToastUtil.showShort(Gonggaodatil.this, "请求失败");
			}
		});
	}
	
	private void init(){
		title_text=(TextView) findViewById(R.id.title_text);
		webview = (WebView) findViewById(R.id.webview);
		title_text.setText("公告");
	}
}
