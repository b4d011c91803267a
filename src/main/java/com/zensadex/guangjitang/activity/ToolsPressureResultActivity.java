/*
 * Shows the result chosen on the blood pressure screen. init reads the two values from DataHelper
 * (default "50" each), and the range text, range id and full range list from the intent extras. It
 * then adds one label per range to a horizontal row and moves a pointer image by left padding
 * according to the range id. The re-calculate button only finishes this activity.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.View.SeekView;
import com.zensadex.guangjitang.entity.BloodPressure;
import com.zensadex.guangjitang.log.S;

import java.util.ArrayList;

public class ToolsPressureResultActivity extends Activity implements View.OnClickListener {
	private TextView title_text = null, tv_pressure_content = null;
	private SeekView sv_show_distance = null;
	private ImageView iv_pressure_pointer = null;
	private Button button_re_calculate;
	private LinearLayout layout_pressure_name;
	ArrayList<BloodPressure> list;

	private TextView tv_high_pressure = null, tv_low_pressure = null;
	private Intent intent = null;
	/**
	 * Set from the key_pressure_bid extra. Only the ids "1" to "6" move the pointer; any other id
	 * leaves it at its layout position.
	 */
	private String final_pressure_bid = "";
	private String final_pressure_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_blood_pressure_result);
		init();
	}

	@SuppressWarnings({ "unchecked", "static-access" })
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("血压测量");

		button_re_calculate = (Button) findViewById(R.id.id_btn_re_calculate);
		button_re_calculate.setOnClickListener(this);

		tv_high_pressure = (TextView) findViewById(R.id.id_tv_high_pressure_result);
		tv_low_pressure = (TextView) findViewById(R.id.id_tv_low_pressure_result);
		tv_high_pressure.setText(
				DataHelper.getInstance(GuangjitangApplication.app).getString("key_HighPressure", "50"));
		tv_low_pressure.setText(
				DataHelper.getInstance(GuangjitangApplication.app).getString("key_LowPressure", "50"));

		intent = getIntent();

		tv_pressure_content = (TextView) findViewById(R.id.id_tv_pressure_content);
		tv_pressure_content.setText(intent.getStringExtra("key_pressure_content"));
		final_pressure_bid = intent.getStringExtra("key_pressure_bid");
		// This is the same range table the input screen matched against, so the labels come from
		// the same entries whose bid picks the pointer position.
		list = (ArrayList<BloodPressure>) intent
				.getSerializableExtra("key_pressure_list");
		iv_pressure_pointer = (ImageView) findViewById(R.id.id_iv_pressure_pointer);

		layout_pressure_name = (LinearLayout) findViewById(R.id.layout_pressure_name);

		// One equally weighted label per pressure range
		for (BloodPressure bp : list) {
			TextView txt_name = new TextView(this);
			txt_name.setText(bp.getName());
			txt_name.setTextSize(10);

			// Zero width with weight 1 gives each label an equal share of the row; with six
			// ranges, each label gets one sixth of the width.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 1;
			txt_name.setLayoutParams(p);
			txt_name.setGravity(Gravity.CENTER);
			layout_pressure_name.addView(txt_name);
		}

		// Move the pointer under the matching range
		if (final_pressure_bid.equals("1")) {
			S.o("final_pressure_bid  final : " + final_pressure_bid);
			// The offsets are fixed pixel paddings, not derived from the row width: bid 1 sets 50
			// px, and each later id moves further right, up to 580 px for bid 6.
			iv_pressure_pointer.setPadding(50, 0, 0, 0);

		}
		if (final_pressure_bid.equals("2")) {
			S.o("final_pressure_bid  final : " + final_pressure_bid);
			iv_pressure_pointer.setPadding(150, 0, 0, 0);

		}
		if (final_pressure_bid.equals("3")) {
			S.o("final_pressure_bid  final : " + final_pressure_bid);
			iv_pressure_pointer.setPadding(250, 0, 0, 0);

		}
		if (final_pressure_bid.equals("4")) {
			S.o("final_pressure_bid  final : " + final_pressure_bid);
			iv_pressure_pointer.setPadding(350, 0, 0, 0);

		}
		if (final_pressure_bid.equals("5")) {
			S.o("final_pressure_bid  final : " + final_pressure_bid);
			iv_pressure_pointer.setPadding(480, 0, 0, 0);

		}
		if (final_pressure_bid.equals("6")) {
			S.o("final_pressure_bid  final : " + final_pressure_bid);
			iv_pressure_pointer.setPadding(580, 0, 0, 0);

		}
		// Reads a static width from SeekView and only logs it; the pointer offsets above do not
		// use it.
		int width = SeekView.mWidth;
		S.o("k : k : " + width);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_re_calculate:
			// Finishing takes this screen off the stack, so the user can enter new values again.
			this.finish();
			break;
		default:
			break;
		}

	}

}
