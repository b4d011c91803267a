/*
 * Booking screen that lists doctors who can be booked: it sets the title, starts a request for
 * that list, and attaches an adapter that the success listener fills with parsed doctor entities.
 * A state code other than "1" shows the server message, and a network failure shows a fixed toast.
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
import com.zensadex.guangjitang.adapter.CanBeCalledDoctorDetailsListViewAdapter;
import com.zensadex.guangjitang.entity.FindDocInsideDepEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class AppointmentActivity extends Activity {
	private TextView title_text;

	private CanBeCalledDoctorDetailsListViewAdapter canBeCalledDoctorDetailsListViewAdapter = null;
	private ListView canBeCalledDocListView = null;
	/**
	 * Set from the network callback to the reply's data object.
	 */
	private JSONObject data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appiontement);
		init();
		// The request starts before the adapter below is created, yet the listener uses it, so
		// this relies on the reply arriving after onCreate has finished.
		VolleyAquire.requestShowDocCanBeCalled(
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						L.i("total json: ", response.toString());
						// Only "1" counts as success; any other code shows the server's state_msg.
						if (response.optString("state_code").equals("1")) {
							try {
								data = response.optJSONObject("data");
								L.i("data news : ", data.toString());
								// doctor is a JSON array stored as text. A null data object or
								// unparsable text is caught, leaves the list empty and is told.
								List<FindDocInsideDepEntity> findDocInsideDepEntitys = new Gson()
										.fromJson(
												data.optString("doctor"),
												new TypeToken<List<FindDocInsideDepEntity>>() {
												}.getType());
								// An empty array adds nothing and shows no message; the "empty
								// data" toast below appears only when parsing throws.
								if (findDocInsideDepEntitys.size() > 0) {
									canBeCalledDoctorDetailsListViewAdapter
											.addList(findDocInsideDepEntitys);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.showShort(AppointmentActivity.this, "返回数据为空!");
							}
							if (data != null) {
							}
						} else {
							ToastUtil.showShort(AppointmentActivity.this,
									response.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(AppointmentActivity.this, "请求失败");
					}
				});

		// Must be set before the reply is handled, since the listener calls addList on this
		// adapter.
		canBeCalledDocListView = (ListView) findViewById(R.id.lv_appointment);
		canBeCalledDoctorDetailsListViewAdapter = new CanBeCalledDoctorDetailsListViewAdapter(
				this);
		canBeCalledDocListView
				.setAdapter(canBeCalledDoctorDetailsListViewAdapter);

	}

	/**
	 * 初始化组件
	 **/
	private void init() {
		// Only sets the title; unlike the other screens, this one reads nothing from its intent.
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("挂号预约");
	}

}
