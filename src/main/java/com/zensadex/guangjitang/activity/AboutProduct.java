/*
 * Screen that lists products related to one vaccine: init reads the vaccine id passed in by the
 * previous screen, a request asks the server for that vaccine's goods, and the success listener
 * parses the reply into entities and hands them to the list adapter. A failed call, or a state
 * code other than "1", shows a short toast instead.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.AboutProductListViewAdapter;
import com.zensadex.guangjitang.entity.AboutProductListViewEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 相关产品List数据
 */
public class AboutProduct extends Activity {
	private TextView title_text = null;
	private AboutProductListViewAdapter aboutProductListViewAdapter = null;
	private ListView aboutProductListView = null;
	/**
	 * Set from the network callback to the reply's data object.
	 */
	private JSONObject data = null;
	private Intent intent = null;
	private String st_vid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_product);
		// init must run first, because it sets st_vid, which the request sends.
		init();
		showAboutProductList();

		// The listener above uses this adapter, so it relies on the reply arriving after these
		// lines have run.
		aboutProductListView = (ListView) findViewById(R.id.lv_about_product);
		aboutProductListViewAdapter = new AboutProductListViewAdapter(this);
		aboutProductListView.setAdapter(aboutProductListViewAdapter);

	}

	private void showAboutProductList() {
		VolleyAquire.requestVaccineGoods(st_vid,
				new Response.Listener<JSONObject>() {
		
					public void onResponse(JSONObject response) {
						L.i("total json: ", response.toString());
						// Only "1" counts as success; any other code shows the server's state_msg.
						if (response.optString("state_code").equals("1")) {
							try {
								data = response.optJSONObject("data");
								L.i("data news : ", data.toString());
								// vaccine_goods holds a JSON array as text; a null data object or
								// unparsable text is caught and leaves the list as it was, and a
								// missing key makes Gson return null, so the size check throws
								// into the same catch.
								List<AboutProductListViewEntity> aboutProductListViewEntitys = new Gson()
										.fromJson(
												data.optString("vaccine_goods"),
												new TypeToken<List<AboutProductListViewEntity>>() {
												}.getType());
								// An empty array adds nothing to the adapter.
								if (aboutProductListViewEntitys.size() > 0) {
									aboutProductListViewAdapter
											.addList(aboutProductListViewEntitys);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (data != null) {
							}
						} else {
							ToastUtil.showShort(AboutProduct.this,
									response.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(AboutProduct.this, "请求失败");
					}
				});
	}

	/**
	 * @1,初始化组建
	 * @3,初始化数据
	 **/
	private void init() {

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("相关产品");

		// 获取上一个页面传递过来的key值
		intent = getIntent();
		// Null if the caller sent no key_vid_02; it is passed to the request as is.
		st_vid = intent.getStringExtra("key_vid_02");
		S.o("st_vid 11:" + st_vid);
	}

}
