/*
 * Shows two lists of phone numbers on one screen, each with its own adapter. A single request
 * fills both: data.emergency feeds the first list and data.hospital the second. A state_code other
 * than "1", or a failed request, only shows a toast.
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
import com.zensadex.guangjitang.adapter.UrgentPhoneListViewAdapter;
import com.zensadex.guangjitang.adapter.UrgentPhoneListViewAdapter2;
import com.zensadex.guangjitang.entity.UrgentPhoneEntity;
import com.zensadex.guangjitang.entity.UrgentPhoneEntity2;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 健康社区--便民服务--应急电话：急救电话（emergency）与医院电话（hospital）两个列表，点击号码拨打
 */
public class UrgentPhoneActivity extends Activity {

	private UrgentPhoneListViewAdapter adapter = null;
	private UrgentPhoneListViewAdapter2 adapter2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_urgent_telephone);
		((TextView) findViewById(R.id.title_text)).setText("应急电话");
		adapter = new UrgentPhoneListViewAdapter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		adapter2 = new UrgentPhoneListViewAdapter2(this);
		((ListView) findViewById(R.id.listview2)).setAdapter(adapter2);

		VolleyAquire.requestUrgentTelephone(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response.optString("state_code").equals("1")) {
					// Both parses share one try, so if the first throws, the second list is not
					// filled either and the error is only printed.
					try {
						// Each array is read from data as a string and parsed by Gson into its own
						// entity type.
						JSONObject data = response.optJSONObject("data");
						List<UrgentPhoneEntity> list = new Gson().fromJson(data.optString("emergency"),
								new TypeToken<List<UrgentPhoneEntity>>() {
								}.getType());
						adapter.addList(list);
						List<UrgentPhoneEntity2> list2 = new Gson().fromJson(data.optString("hospital"),
								new TypeToken<List<UrgentPhoneEntity2>>() {
								}.getType());
						adapter2.addList(list2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showShort(UrgentPhoneActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request leaves both lists empty, with only this toast shown.
				ToastUtil.showShort(UrgentPhoneActivity.this, "请求失败");
			}
		});
	}
}
