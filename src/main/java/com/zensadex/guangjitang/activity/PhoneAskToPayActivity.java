/*
 * Final step of a phone booking. onCreate shows the doctor, date, time, minutes and total passed
 * in by the booking screen, and prefills the phone field from stored data. The one click handler
 * sends these values, with the entered number and PayActivity.PAYMENT_WEIXIN, in a single request.
 * It then hands the reply and a prepared success intent to PayActivity.payOrder.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

/**
 * 电话咨询支付: shows the booked call, takes the phone number the doctor is to call, stores the
 * phone order (/cure/order type 3) and pays it.
 */
public class PhoneAskToPayActivity extends Activity implements View.OnClickListener {

	/**
	 * All five come from the extras set by the booking screen: time holds the minute count and
	 * date_time the clock time.
	 */
	private String doc_id, date, date_time, time, total;
	private EditText et_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_ask_to_pay);
		((TextView) findViewById(R.id.title_text)).setText("电话咨询支付");
		((BackButton) findViewById(R.id.btn_title_left)).setVisibility(View.VISIBLE);
		findViewById(R.id.personal).setVisibility(View.GONE);

		Intent intent = getIntent();
		doc_id = intent.getStringExtra("key_doc_id_99");
		date = intent.getStringExtra("key_date_99");
		date_time = intent.getStringExtra("key_date_time_99");
		time = intent.getStringExtra("key_time_99");
		total = intent.getStringExtra("key_total_price");
		((TextView) findViewById(R.id.tvname)).setText(intent.getStringExtra("key_doctor_name"));
		((TextView) findViewById(R.id.tvdate)).setText(date);
		((TextView) findViewById(R.id.tvtime)).setText(date_time);
		((TextView) findViewById(R.id.tv_mvalue)).setText(time + "分钟");
		((TextView) findViewById(R.id.tvmoney)).setText(total);
		et_tel = (EditText) findViewById(R.id.et_phone);
		// Prefilled with the stored "phone" value, or empty when none is stored; the user can edit
		// it before paying.
		et_tel.setText(DataHelper.getInstance(this).getString("phone", ""));
		findViewById(R.id.id_btn_sure_to_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the pay button is registered, so the view id is not checked. The success intent is
		// built here and passed along with the response, and request failures go to the listener
		// that PayActivity.toastError returns.
		VolleyAquire.requestGoToPayPhoneAsk(doc_id, PayActivity.PAYMENT_WEIXIN, et_tel.getText().toString(), date,
				date_time, time, total, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Intent done = new Intent(PhoneAskToPayActivity.this, QuickQuestionSuccessActivity.class);
						done.putExtra("title", "预约成功");
						done.putExtra("message", "预约成功");
						done.putExtra("message2", "请注意接听示例医馆400电话");
						PayActivity.payOrder(PhoneAskToPayActivity.this, response, "phoneAsk&", done);
					}
				}, PayActivity.toastError(this));
	}
}
