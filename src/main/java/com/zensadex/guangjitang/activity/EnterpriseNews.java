/*
 * Lists company news items fetched from the server. onCreate removes the title bar, sets the title
 * and starts the news request, then creates the list view and its adapter labelled "企业新闻". The
 * response listener parses the "news" array into entities and hands them to that adapter.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.EnterpriseNewsListViewAdapter;
import com.zensadex.guangjitang.entity.EnterpriseNewsAndVIPActivityEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * Reuses the VIP activity layout and its list view, which the news list shares.
 */
public class EnterpriseNews extends Activity {

	private EnterpriseNewsListViewAdapter enterpriseNewsAdapter = null;
	private ListView enterpriseNewsListView = null;
	private JSONObject data = null;
	
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vip_activities);
		init();
		
		// The request is sent before the adapter below exists; the listener reads the adapter
		// field only when a response arrives.
		VolleyAquire.requestEnterpriseNews(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				L.i("total json: ", jsonObject.toString());
				// Only state_code "1" counts as success; any other code shows the server's
				// state_msg.
				if (jsonObject.optString("state_code").equals("1")) {

					try {
						data = jsonObject.optJSONObject("data");
						L.i("data news : ", data.toString());

						Gson gson = new Gson();
						List<EnterpriseNewsAndVIPActivityEntity> list2 = gson
								.fromJson(
										data.optString("news"),
										new TypeToken<List<EnterpriseNewsAndVIPActivityEntity>>() {
										}.getType());
						// An empty news array leaves the list as it was.
						if (list2.size() > 0) {
							enterpriseNewsAdapter.addList(list2);
						}
					} catch (Exception e) {
						// Parse failures, such as a missing data object, are only printed.
						e.printStackTrace();
					}

					if (data != null) {

					}
				} else {
					ToastUtil.showShort(EnterpriseNews.this,
							jsonObject.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failure shows a fixed toast with no retry.
				ToastUtil.showShort(EnterpriseNews.this, "请求失败");

			}
		});

		enterpriseNewsListView = (ListView) findViewById(R.id.lv_vip_activity);
		enterpriseNewsAdapter = new EnterpriseNewsListViewAdapter(this, "企业新闻");
		enterpriseNewsListView.setAdapter(enterpriseNewsAdapter);
	}

	private void init(){
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("企业新闻");
	}
	
	class ListClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
		
	}
	
}
