/*
 * Screen that pays the postage of a points-mall order. The order number, recipient and postage
 * come from the intent extras, while the goods picture, title and points are read from
 * preferences. Pressing pay sends all of this with the WeChat payment method, and a successful
 * reply is passed straight to PayActivity.sendPayReq.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

/**
 * Pays the postage of a mall order sent by delivery: shows the order and the address from
 * AddaddresActivity, then hands the payment to WeChat with extData "mall&<order>".
 */
public class IntegralpostagepayActivity extends Activity implements View.OnClickListener {

	/** WeChat payment; WXPayEntryActivity reads the answer. */
	private static final String PAYMENT_METHOD_WX = "1";

	/**
	 * These are set once in onCreate from the extras and are sent unchanged with the payment
	 * request.
	 */
	private String order_no;
	private String take_name;
	private String take_phone;
	private String take_address;
	private String postage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_postage_pay);
		((TextView) findViewById(R.id.title_text)).setText("支付邮费");

		Intent intent = getIntent();
		order_no = intent.getStringExtra("key_take_order_number");
		take_name = intent.getStringExtra("key_name");
		take_phone = intent.getStringExtra("key_phone");
		take_address = intent.getStringExtra("key_address");
		postage = intent.getStringExtra("key_postage");

		DataHelper data = DataHelper.getInstance(this);
		// getFullUrl joins a relative path to the server host; an empty stored value stays "".
		ImageLoader.getInstance().displayImage(Utils.getFullUrl(data.getString("url_4_pic_of_goods", "")),
				(ImageView) findViewById(R.id.iv_commodity_img));
		((TextView) findViewById(R.id.tv_commodity_name)).setText(data.getString("title_4_goods", ""));
		((TextView) findViewById(R.id.tv_integral)).setText(data.getString("jifen_4_goods", "") + "积分");
		((TextView) findViewById(R.id.tv_ordernum)).setText("订单号：" + order_no);
		((TextView) findViewById(R.id.tv_postage_name)).setText(take_name);
		((TextView) findViewById(R.id.tv_postage_phone)).setText(take_phone);
		((TextView) findViewById(R.id.tv_address)).setText(take_address);
		((TextView) findViewById(R.id.tv_postage_pirce)).setText(postage + "元");
		// Only the pay button is registered, so onClick does not check which view was clicked.
		findViewById(R.id.bt_postage_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new request is sent on every tap of the button.
		VolleyAquire.requestJiFenShangChengJiFenDuiHuan(order_no, take_name, take_phone, take_address, postage,
				PAYMENT_METHOD_WX, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject s) {
						// Any state_code other than "1" is shown to the user as the server's
						// state_msg, and payment stops.
						if (!s.optString("state_code").equals("1")) {
							ToastUtil.showShort(IntegralpostagepayActivity.this, s.optString("state_msg"));
							return;
						}
						// Unlike payOrder, this path has no free-order check and no separate
						// prepay call: the reply's data goes to WeChat as it is, tagged "mall&"
						// plus the order number.
						PayActivity.sendPayReq(IntegralpostagepayActivity.this, s.optJSONObject("data"), "mall&" + order_no);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and parse failures both show the same generic toast.
						ToastUtil.showShort(IntegralpostagepayActivity.this, "请求失败");
					}
				});
	}
}
