/*
 * Lets the user pick high and low blood pressure values on two ruler views and maps them to a
 * range from a server table. onCreate attaches the ruler listeners, wires the button in init, then
 * requests the range table once. The commit button searches that table. On a match it stores both
 * values through DataHelper and opens ToolsPressureResultActivity with the range's content, bid
 * and the whole table. Until the table arrives, or if loading failed, every commit shows the
 * invalid-value toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.RulerView;
import com.zensadex.guangjitang.View.RulerView2;
import com.zensadex.guangjitang.entity.BloodPressure;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToolsBloodpressureActivity extends Activity implements View.OnClickListener {
	private TextView title_text;
	private RulerView high_pressure;
	private RulerView2 low_pressure;
	private Context mContext = this;
	private JSONObject data = null;
	private Button button_commit_blood_pressure_value = null;
	private Intent intent = null;
	/**
	 * Both start at 90 and change only when a ruler reports a new value, so committing without
	 * moving either ruler submits 90/90.
	 */
	private int st_high_pressure = 90, st_low_pressure = 90;
	/**
	 * Declared as ArrayList so the whole table can be put into the result intent.
	 */
	ArrayList<BloodPressure> list;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_blood_ressure);
		high_pressure = (RulerView) findViewById(R.id.high_blood_pressure);
		low_pressure = (RulerView2) findViewById(R.id.low_blood_pressure);

		high_pressure.setValueChangeListener(new RulerView.OnValueChangeListener() {

			@Override
			public void onValueChange(float value) {
				// The float position is truncated, so 119.8 becomes 119.
				st_high_pressure = (int) value;
			}
		});
		low_pressure.setValueChangeListener(new RulerView2.OnValueChangeListener() {

			@Override
			public void onValueChange(float value) {
				st_low_pressure = (int) value;
			}
		});

		init();

		showBloodPressure();

	}

	private void showBloodPressure() {

		VolleyAquire.requestBloodPressure(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject s) {

				L.i("total news Json", s.toString());
				if (s.optString("state_code").equals("1")) {
					try {
						data = s.optJSONObject("data");
						L.i("data news hi: ", data.toString());
						// bloodPressure holds a JSON array in string form; each element carries
						// low1/low2 and high1/high2 bounds, a bid and content text.
						list = new Gson().fromJson(data.optString("bloodPressure"),
								new TypeToken<List<BloodPressure>>() {
						}.getType());
					} catch (Exception e) {
						// On a parse failure, list stays null and every commit falls through to
						// the invalid-value toast.
						e.printStackTrace();
					}

				} else {
					ToastUtil.showShort(ToolsBloodpressureActivity.this, s.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				L.i("Tag", error.getMessage());
				ToastUtil.showShort(ToolsBloodpressureActivity.this, "请求失败");
			}
		});

	}

	private void init() {
		high_pressure = (RulerView) findViewById(R.id.high_blood_pressure);
		low_pressure = (RulerView2) findViewById(R.id.low_blood_pressure);
		button_commit_blood_pressure_value = (Button) findViewById(R.id.id_btn_commit_pressure_value);
		button_commit_blood_pressure_value.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("血压测量");
	}

	@Override
	public void onClick(View v) {
		boolean isMatch = false;
		switch (v.getId()) {
		case R.id.id_btn_commit_pressure_value:
			// Find the range that contains both selected values
			if (list != null) {
				for (BloodPressure bp : list) {
					// Bounds are inclusive at both ends, and both readings must fall inside the
					// same entry; the first match in server order wins. For example, 125/85
					// matches an entry with high bounds 120–139 and low bounds 80–89.
					if (st_low_pressure >= Integer.parseInt(bp.getLow1())
							&& st_low_pressure <= Integer.parseInt(bp.getLow2())
							&& st_high_pressure >= Integer.parseInt(bp.getHigh1())
							&& st_high_pressure <= Integer.parseInt(bp.getHigh2())) {
						Intent intent = new Intent(ToolsBloodpressureActivity.this, ToolsPressureResultActivity.class);
						intent.putExtra("key_pressure_content", bp.getContent());
						intent.putExtra("key_pressure_bid", bp.getBid());
						intent.putExtra("key_pressure_list", list);
						// Saved before the result screen starts, because that screen reads the
						// values back from DataHelper rather than from the intent.
						DataHelper.getInstance(mContext).putString("key_HighPressure", String.valueOf(st_high_pressure));
						DataHelper.getInstance(mContext).putString("key_LowPressure", String.valueOf(st_low_pressure));
						startActivity(intent);
						isMatch = true;
						// Leaves only the for loop; isMatch then suppresses the toast, and the
						// later break ends the switch case.
						break;
					}
				}
			}
			if (!isMatch) {
				ToastUtil.show(ToolsBloodpressureActivity.this, "请输入正确的血压值\t", Toast.LENGTH_SHORT);
			}

			break;
		default:
			break;
		}
	}
}
