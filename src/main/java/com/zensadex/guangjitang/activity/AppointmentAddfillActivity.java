/*
 * Form for booking a doctor's appointment. It collects name, sex, age, phone and visit date, then
 * submits them with the doctor id and price passed in the intent. The order reply goes to
 * PayActivity.payOrder, which settles a free order and opens the success page, or starts WeChat
 * payment tagged "registration&".
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 填写挂号信息: patient name, sex, age, phone and visit date for the doctor "key_doc_id"; stores the
 * registration order (/cure/order type 1) and pays the fee.
 */
public class AppointmentAddfillActivity extends Activity implements View.OnClickListener {

	private String doc_id;
	/**
	 * If neither sex image is tapped, this value is sent as it is.
	 */
	private String sex = "女";
	private EditText et_name, et_age, et_tel;
	private ImageView iv_man, iv_woman;
	private TextView tv_date;
	private Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appionment_addfile);
		((TextView) findViewById(R.id.title_text)).setText("填写挂号信息");
		((BackButton) findViewById(R.id.btn_title_left)).setVisibility(View.VISIBLE);
		findViewById(R.id.personal).setVisibility(View.GONE);

		// The doctor id goes unchanged into the order request when pay is pressed.
		doc_id = getIntent().getStringExtra("key_doc_id");
		((TextView) findViewById(R.id.textView9)).setText(getIntent().getStringExtra("key_price") + "元");
		et_name = (EditText) findViewById(R.id.editText1);
		et_age = (EditText) findViewById(R.id.editText4);
		et_tel = (EditText) findViewById(R.id.editText6);
		// The phone field is prefilled from the preferences key "phone" and stays editable.
		et_tel.setText(DataHelper.getInstance(this).getString("phone", ""));
		iv_man = (ImageView) findViewById(R.id.ivman01);
		iv_woman = (ImageView) findViewById(R.id.ivwomen01);
		tv_date = (TextView) findViewById(R.id.textView10);
		// 默认明天就诊
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Adding one day rolls over month and year as needed, so the last day of a month moves to
		// the 1st of the next.
		showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		iv_man.setOnClickListener(this);
		iv_woman.setOnClickListener(this);
		findViewById(R.id.id_iv_choose_date_05).setOnClickListener(this);
		findViewById(R.id.btpay03).setOnClickListener(this);
	}

	private void showDate(int year, int month, int day) {
		// The picker's month counts from 0, hence the +1: month 0, day 5 shows as "-01-05".
		tv_date.setText(String.format("%d-%02d-%02d", year, month + 1, day));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivman01:
		case R.id.ivwomen01:
			// Both sex images share one branch; the one tapped gets the green tick and the other
			// gets the white one.
			boolean man = v.getId() == R.id.ivman01;
			iv_man.setImageResource(man ? R.drawable.lvduihao : R.drawable.baiduihao);
			iv_woman.setImageResource(man ? R.drawable.baiduihao : R.drawable.lvduihao);
			sex = man ? "男" : "女";
			break;
		case R.id.id_iv_choose_date_05:
			// The dialog opens on the date held in calendar. The date picked is written only to
			// tv_date, and that text is what the order sends.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					showDate(year, month, day);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btpay03:
			// Every field is sent as the text now on screen, and payment is always by the WeChat
			// method.
			VolleyAquire.requestGoToGuahao(doc_id, PayActivity.PAYMENT_WEIXIN, et_tel.getText().toString(),
					tv_date.getText().toString(), et_name.getText().toString(), sex, et_age.getText().toString(),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// For a paid order the success screen is not opened here; WeChat
							// receives extData "registration&" plus the order number.
							PayActivity.payOrder(AppointmentAddfillActivity.this, response, "registration&",
									new Intent(AppointmentAddfillActivity.this, AppiontmentpaysuccessActivity.class));
						}
					}, PayActivity.toastError(this));
			break;
		}
	}
}
