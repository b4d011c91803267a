/*
 * Form where the user enters a delivery name, phone and address for an order. The order number and
 * postage fee come from the launching intent; on save, the inputs are checked in turn and, if all
 * pass, they are forwarded with the order data to the postage payment screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.S;

public class AddaddresActivity extends Activity implements View.OnClickListener {

	private TextView title_text;
	private EditText id_et_name;
	private EditText id_et_phone;
	private EditText id_et_address;
	private Button id_btn_keep;
	private Intent intent = null;
	/**
	 * Received from the previous screen and forwarded unchanged; not checked here.
	 */
	private String order_no = "";
	private String postage_fee = "";

	private String take_phone;
	private String take_name;
	private String take_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		init();
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("收货地址");
		id_et_name = (EditText) findViewById(R.id.id_et_name);
		id_et_phone = (EditText) findViewById(R.id.id_et_number);
		id_et_address = (EditText) findViewById(R.id.id_et_address);
		id_btn_keep = (Button) findViewById(R.id.id_btn_keep);
		id_btn_keep.setOnClickListener(this);

		// 获取到上一个页面传递过来的key值
		intent = getIntent();
		// Either extra is null if the caller did not send it.
		order_no = intent.getStringExtra("key_order_no_03");
		postage_fee = intent.getStringExtra("key_postage_fee_03");
		S.o("order_no_4:" + order_no);
		S.o("postage_fee_04:" + postage_fee);

	}

	/**
	 * 当点击保存，传递一些参数
	 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_keep:
			// The fields are read again on each click, so edits made after a failed check are
			// picked up.
			take_name = id_et_name.getText().toString();
			take_phone = id_et_phone.getText().toString();
			take_address = id_et_address.getText().toString();
			// The checks run in order and stop at the first failure, so an empty name together
			// with a bad phone shows only the name message.
			if (StringUtil.isEmpty(take_name)) {
				ToastUtil.showShort(this, "请输入姓名");
			} else if (StringUtil.isEmpty(take_phone)) {
				ToastUtil.showShort(this, "请输入手机号");
			} else if (!StringUtil.isMobile(take_phone)) {
				ToastUtil.showShort(this, "手机号格式不正确");
			} else if (StringUtil.isEmpty(take_address)) {
				ToastUtil.showShort(this, "请输入地址");
			} else {

				// This local intent hides the field of the same name, which still holds the
				// launching intent.
				Intent intent = new Intent(this,
						IntegralpostagepayActivity.class);
				// The payment screen must read these exact key names.
				intent.putExtra("key_take_order_number", order_no);
				intent.putExtra("key_phone", take_phone);
				intent.putExtra("key_name", take_name);
				intent.putExtra("key_address", take_address);
				intent.putExtra("key_postage", postage_fee);
				S.o("order_no_5:" + order_no);
				S.o("take_phone:" + take_phone);
				S.o("take_name:" + take_name);
				S.o("take_address:" + take_address);
				S.o("take_postage_fee:" + postage_fee);
				// This screen is not finished, so going back returns to the filled form.
				startActivity(intent);
			}
			break;
		}

	}
}
