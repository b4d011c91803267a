/*
 * Books a phone consultation with one doctor. onCreate reads the doctor's id, name, picture and
 * per-minute price from the intent, fills the header, and sets the defaults: tomorrow, 09:00 and
 * 10 minutes. The pickers and the plus and minus buttons change only what is shown, and
 * showMinutes recomputes the total whenever minutes changes. On pay, the texts shown for date,
 * time and total, plus the minute count, are forwarded.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.View.CircularImage;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 电话咨询预约: the user picks a day, a time and the minutes of the call; the total is minutes × the
 * doctor's price per minute. Paying goes on to PhoneAskToPayActivity (after a login if needed).
 */
public class PhoneAskDetailActivity extends Activity implements View.OnClickListener {

	private String doc_id, doc_name, price_one_minute;
	/**
	 * Call length in minutes. It starts at 10 and moves in steps of 5, and the minus button keeps
	 * it at 5 or more.
	 */
	private int minutes = 10;
	private TextView tv_date, tv_time, tv_minutes, tv_total;
	/**
	 * Starts as now and is moved one day ahead in onCreate. The date dialog opens on its date, and
	 * a picked date is written only to tv_date, so the dialog keeps opening on tomorrow.
	 */
	private Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_ask_detail);
		((TextView) findViewById(R.id.title_text)).setText("电话咨询");
		((BackButton) findViewById(R.id.btn_title_left)).setVisibility(View.VISIBLE);
		findViewById(R.id.personal).setVisibility(View.GONE);

		Intent intent = getIntent();
		doc_id = intent.getStringExtra("key_doctor_id_from_phone_activity");
		doc_name = intent.getStringExtra("key_doc_name_h1");
		// Kept as the string from the intent: the header shows it as is, while showMinutes parses
		// it for the total.
		price_one_minute = intent.getStringExtra("key_price_one_minute");
		ImageLoader.getInstance().displayImage(Utils.getFullUrl(intent.getStringExtra("key_doc_pic_url_h1")),
				(CircularImage) findViewById(R.id.id_iv_doc_portrait_033), new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true).build());
		((TextView) findViewById(R.id.tvname)).setText(doc_name);
		((TextView) findViewById(R.id.price2)).setText(price_one_minute + "元/分钟");

		tv_date = (TextView) findViewById(R.id.tvdate);
		tv_time = (TextView) findViewById(R.id.tvtime);
		tv_minutes = (TextView) findViewById(R.id.tv_mvalue);
		tv_total = (TextView) findViewById(R.id.tvmoney);
		// 默认: 明天 09:00
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		tv_time.setText("09:00");
		showMinutes();

		findViewById(R.id.id_iv_choose_date).setOnClickListener(this);
		findViewById(R.id.id_iv_choose_time).setOnClickListener(this);
		findViewById(R.id.id_ib_minute_plus).setOnClickListener(this);
		findViewById(R.id.id_ib_minute_minus).setOnClickListener(this);
		findViewById(R.id.id_btn_now_to_pay).setOnClickListener(this);
	}

	private void showDate(int year, int month, int day) {
		// Calendar months start at 0, hence the +1; month 0 and day 5 show as "01-05" after the
		// year.
		tv_date.setText(String.format("%d-%02d-%02d", year, month + 1, day));
	}

	private void showMinutes() {
		tv_minutes.setText(String.valueOf(minutes));
		try {
			// BigDecimal keeps decimal prices exact: price "1.5" and 10 minutes give "15.0". A
			// missing or non-numeric price throws, and the catch leaves the total blank; that
			// blank text is what pay then forwards.
			tv_total.setText(new BigDecimal(price_one_minute).multiply(BigDecimal.valueOf(minutes)).toPlainString());
		} catch (Exception e) {
			tv_total.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_iv_choose_date:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					showDate(year, month, day);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.id_iv_choose_time:
			// The time dialog always opens at 9:00 in 24-hour mode, and the pick is shown
			// zero-padded, so hour 9, minute 5 becomes "09:05".
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					tv_time.setText(String.format("%02d:%02d", hour, minute));
				}
			}, 9, 0, true).show();
			break;
		case R.id.id_ib_minute_plus:
			minutes += 5;
			showMinutes();
			break;
		case R.id.id_ib_minute_minus:
			// Steps down only while above 5, so 10 goes to 5 and a further press does nothing.
			if (minutes > 5) {
				minutes -= 5;
				showMinutes();
			}
			break;
		case R.id.id_btn_now_to_pay:
			DataHelper data = DataHelper.getInstance(GuangjitangApplication.app);
			// Without a login, LoginActivity reads the same extras from its own intent and opens
			// PhoneAskToPayActivity afterwards (from_PhoneAskDetailActivity).
			boolean logined = data.getString("normal_login", "defaultValue").equals("logined_everywhere");
			if (!logined) {
				data.putString("from_where_login", "from_PhoneAskDetailActivity");
			}
			Intent intent = new Intent(this, logined ? PhoneAskToPayActivity.class : LoginActivity.class);
			// Both targets get the same extras. key_date_time_99 carries the clock time and
			// key_time_99 the minute count as a string.
			intent.putExtra("key_doc_id_99", doc_id);
			intent.putExtra("key_date_99", tv_date.getText().toString());
			intent.putExtra("key_date_time_99", tv_time.getText().toString());
			intent.putExtra("key_time_99", String.valueOf(minutes));
			intent.putExtra("key_total_price", tv_total.getText().toString());
			intent.putExtra("key_doctor_name", doc_name);
			startActivity(intent);
			break;
		}
	}
}
