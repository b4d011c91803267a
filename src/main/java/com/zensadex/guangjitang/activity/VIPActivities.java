/*
 * Lists member events. onCreate builds the list with a news adapter labelled "会员活动", and one
 * request fills it from data.news when state_code is "1". Other codes and failed requests end in a
 * toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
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
import com.zensadex.guangjitang.adapter.EnterpriseNewsListViewAdapter;
import com.zensadex.guangjitang.entity.EnterpriseNewsAndVIPActivityEntity;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 会员活动列表：企业新闻中 type=2 的条目，点击进入 EnterpriseNewsContent
 */
public class VIPActivities extends Activity {

	private EnterpriseNewsListViewAdapter vipActivityAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vip_activities);
		((TextView) findViewById(R.id.title_text)).setText("会员活动");
		ListView listView = (ListView) findViewById(R.id.lv_vip_activity);
		vipActivityAdapter = new EnterpriseNewsListViewAdapter(this, "会员活动");
		listView.setAdapter(vipActivityAdapter);

		VolleyAquire.requestVIPActivity(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				if (jsonObject.optString("state_code").equals("1")) {
					try {
						// news is read as a string and parsed by Gson. Parse errors, and a null
						// result reaching size(), are caught and printed, leaving the list empty.
						List<EnterpriseNewsAndVIPActivityEntity> list = new Gson().fromJson(
								jsonObject.optJSONObject("data").optString("news"),
								new TypeToken<List<EnterpriseNewsAndVIPActivityEntity>>() {
								}.getType());
						// An empty array adds nothing, so the list stays blank without a message.
						if (list.size() > 0) {
							vipActivityAdapter.addList(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showShort(VIPActivities.this, jsonObject.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(VIPActivities.this, "请求失败");
			}
		});
	}
}
