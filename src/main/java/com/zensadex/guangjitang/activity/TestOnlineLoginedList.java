/*
 * Lists online exams of the requested type for the logged-in staff member. onCreate reads the
 * "type" extra and the stored staff token before building the adapter. onResume then requests the
 * list every time the screen becomes visible, and a successful reply's data.exam is parsed with
 * Gson into entities handed to the adapter. Failures show a toast and leave the current list in
 * place.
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
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.TestOnlineTitleListViewAdapter;
import com.zensadex.guangjitang.entity.TestOnlineTitleListViewEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class TestOnlineLoginedList extends Activity {
	private TextView title_text = null;
	private TestOnlineTitleListViewAdapter testOnlineTitleListViewAdapter = null;
	private ListView testOnlineTitleListView = null;
	private JSONObject data = null;
	/**
	 * Filled in init from DataHelper; it becomes "defaultValue" when no staff token was stored.
	 */
	private String token_staff = "";
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_online_logined_list);
		// Read before init and before onResume, since every request sends it; it is null if the
		// caller passed no type.
		type=getIntent().getStringExtra("type");
		init();
		testOnlineTitleListView = (ListView) findViewById(R.id.lv_test_title);
		testOnlineTitleListViewAdapter = new TestOnlineTitleListViewAdapter(this);
		testOnlineTitleListView.setAdapter(testOnlineTitleListViewAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the list when the user returns from
		// another screen, at the cost of one request per resume.
		showTestOnlineTitleList();
		

	}

	private void showTestOnlineTitleList() {
		VolleyAquire.requestTestOnlineList(token_staff,type, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject s) {

				L.i("total json test: ", s.toString());// 调试数据
				if (s.optString("state_code").equals("1")) {
					try {
						data = s.optJSONObject("data");
						L.i("data test : ", data.toString());
						// data.exam holds a JSON array in string form. The anonymous TypeToken
						// subclass keeps the element type, so Gson builds
						// TestOnlineTitleListViewEntity objects rather than generic maps.
						List<TestOnlineTitleListViewEntity> list = new Gson().fromJson(data.optString("exam"),
								new TypeToken<List<TestOnlineTitleListViewEntity>>() {
						}.getType());
						
							// An empty list leaves the adapter unchanged, so rows from an earlier
							// load stay visible.
							if (list.size() > 0) {
								testOnlineTitleListViewAdapter.updateList(list);
							}

					} catch (Exception e) {
						// A missing data object or unparsable exam JSON ends here and is only
						// printed; the user sees no message.
						e.printStackTrace();
					}

					if (data != null) {
						

					}

				} else {
					ToastUtil.showShort(TestOnlineLoginedList.this, s.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(TestOnlineLoginedList.this, "请求失败");

			}
		});
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("在线考试");
		
		token_staff = DataHelper.getInstance(GuangjitangApplication.app).getString("token_staff", "defaultValue");
		// Only whether the token is null is logged; its value is masked.
		S.o("token_staff s o:" + (token_staff == null ? "null" : "***"));
	}
}
