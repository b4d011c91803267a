/*
 * Lists vaccine questions. onCreate passes the key_vid_03 extra to one request and appends the
 * entries parsed from data.vaccine_qa to the adapter, or shows state_msg when state_code is not
 * "1".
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
import com.zensadex.guangjitang.adapter.UsualProblemListViewAdapter;
import com.zensadex.guangjitang.entity.UsualProblemListViewEntity;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 疫苗管理--常见问题列表（key_vid_03 为空时为全部问题）
 */
public class UsualProblem extends Activity {
	private UsualProblemListViewAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usual_problem);
		((TextView) findViewById(R.id.title_text)).setText("常见问题");
		adapter = new UsualProblemListViewAdapter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);

		// A missing extra is passed on as null, since getStringExtra returns null for an absent
		// key.
		VolleyAquire.requestUsualProblemList(getIntent().getStringExtra("key_vid_03"), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response.optString("state_code").equals("1")) {
					// vaccine_qa is fetched as a string and then parsed by Gson, and addList
					// receives whatever Gson returns.
					List<UsualProblemListViewEntity> list = new Gson().fromJson(
							response.optJSONObject("data").optString("vaccine_qa"),
							new TypeToken<List<UsualProblemListViewEntity>>() {
							}.getType());
					adapter.addList(list);
				} else {
					ToastUtil.showShort(UsualProblem.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a failed request the list stays empty and only a toast is shown.
				ToastUtil.showShort(UsualProblem.this, "请求失败");
			}
		});
	}
}
