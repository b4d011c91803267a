/*
 * Lists health lectures fetched from the server in a ListView. onCreate sets the title, sends the
 * lecture request and then creates the list adapter. The response listener parses the lecture
 * field into entities and adds them to that adapter, so the adapter must be assigned before a
 * response is delivered. Failures show a toast and leave the list empty.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.HealthLectureListViewAdapter;
import com.zensadex.guangjitang.entity.HealthLectureEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class HealthLecture extends Activity implements OnClickListener {
	/**
	 * Set to this activity at construction and used as the context for toasts and the adapter.
	 */
	private Context mContext = this;
	private TextView title_text = null;
	private ImageView iv_professor_class01 = null;
	private ImageView iv_professor_class02 = null;
	private Intent intent = null;
	/**
	 * Backs the ListView below; it is created empty in onCreate and filled only by the response
	 * listener.
	 */
	private HealthLectureListViewAdapter healthLectureGridViewAdapter = null;
	private ListView healthLectureGridView = null;
	private JSONObject data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_health_lecture);
		init();
		showHealthLectureGridView();
		healthLectureGridView = (ListView) findViewById(R.id.id_gv_lecture);
		healthLectureGridViewAdapter = new HealthLectureListViewAdapter(mContext, "健康讲座");
		healthLectureGridView.setAdapter(healthLectureGridViewAdapter);
	}

	private void showHealthLectureGridView() {
		VolleyAquire.requestHealthLecture(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject s) {
				L.i("total json health: ", s.toString());
				// Only state_code "1" counts as success; otherwise the server's state_msg is
				// shown.
				if (s.optString("state_code").equals("1")) {
					try {
						data = s.optJSONObject("data");
						L.i("data health : ", data.toString());
						// Gson parses the lecture field, read as a JSON string, into a typed list.
						// If the field is missing or is not a list, this line or the size check
						// throws, and the catch only prints the stack trace.
						List<HealthLectureEntity> list = new Gson().fromJson(data.optString("lecture"),
								new TypeToken<List<HealthLectureEntity>>() {
								}.getType());
						// An empty list adds nothing, so the ListView keeps its current rows.
						if (list.size() > 0) {
							healthLectureGridViewAdapter.addList(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {

					}
				} else {
					ToastUtil.showShort(mContext, s.optString("state_msg"));
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or server errors show a fixed failure toast, and the list is left as it
				// was.
				ToastUtil.showShort(mContext, "请求失败");
			}
		});
	}

	private void init() {
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.title_text.setText("健康讲座");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
}
