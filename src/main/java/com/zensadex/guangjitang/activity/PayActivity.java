/*
 * Screen that buys an image-text consultation, plus the shared pay steps used by other screens.
 * onCreate shows the doctor, type and price from the extras, and the pay button creates the order.
 * payOrder then checks the reply: a zero amount is settled through callbackFree and opens the
 * success intent. Any other amount first asks for prepay data and then passes it to sendPayReq,
 * which hands it to WeChat. toastError supplies the common failure toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 图文咨询购买: creates the image-text order (/cure/order type 2) for the doctor in the extras and pays
 * it. The pay step is shared with the phone-consult and registration screens.
 */
public class PayActivity extends Activity implements View.OnClickListener {

	/** 微信支付 is the only payment method. */
	public static final String PAYMENT_WEIXIN = "1";
	/**
	 * Used both to create the WeChat API object and to register the app before each request.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Sent with every prepay request made by payOrder.
	 */
	private static final String IP_ADDRESS = "203.0.113.78";

	/**
	 * Read once from the extras; price is both displayed and sent with the order.
	 */
	private String doc_id, doc_rong_id, price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);

		Intent intent = getIntent();
		doc_id = intent.getStringExtra("key_doc_id_89");
		doc_rong_id = intent.getStringExtra("key_doc_rong_id");
		price = intent.getStringExtra("key_image_price_89");

		((TextView) findViewById(R.id.title_text)).setText(intent.getStringExtra("title"));
		((BackButton) findViewById(R.id.btn_title_left)).setVisibility(View.VISIBLE);
		findViewById(R.id.personal).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tvname)).setText(intent.getStringExtra("key_doc_name_89"));
		((TextView) findViewById(R.id.type)).setText(intent.getStringExtra("payTypeName") + "咨询");
		((TextView) findViewById(R.id.tvmoney)).setText(price);
		Button pay = (Button) findViewById(R.id.id_btn_sure_to_pay);
		pay.setText(intent.getStringExtra("payTitle"));
		pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap creates a new order through the WeChat payment method.
		VolleyAquire.requestGoToPayImageTextAsk(doc_id, PAYMENT_WEIXIN, price, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Intent done = new Intent(PayActivity.this, ImageTextBuySuccessActivity.class);
				// The success screen receives the doctor's rong id under "id".
				done.putExtra("id", doc_rong_id);
				// With rong id R1 and order N1, WeChat's extData becomes "imageText&R1&N1".
				payOrder(PayActivity.this, response, "imageText&" + doc_rong_id + "&", done);
			}
		}, toastError(this));
	}

	/**
	 * Pays the order that a /cure/order reply names: a free one is settled with /cure/pay_null_order
	 * and then opens done; any other goes to WeChat with extData = extPrefix + order number, and
	 * WXPayEntryActivity shows the result.
	 */
	static void payOrder(final Activity activity, JSONObject response, String extPrefix, final Intent done) {
		// state_code "1" means success; any other code shows state_msg and stops.
		if (!response.optString("state_code").equals("1")) {
			ToastUtil.showShort(activity, response.optString("state_msg"));
			return;
		}
		JSONObject data = response.optJSONObject("data");
		String order = data.optString("order_number");
		// The amount is compared by number, not by text: "0" and "0.00" are free, while "" or any
		// non-number goes to WeChat.
		if (isFree(data.optString("amount"))) {
			// A free order is closed on the server without WeChat, and done opens only if that
			// call also returns state_code "1".
			VolleyAquire.callbackFree(order, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (response.optString("state_code").equals("1")) {
						activity.startActivity(done);
						// Finishing removes the pay screen, so going back from the success page
						// skips it.
						activity.finish();
					} else {
						ToastUtil.showShort(activity, response.optString("state_msg"));
					}
				}
			}, toastError(activity));
			return;
		}
		// Declared final so the prepay callback below can read it.
		final String extData = extPrefix + order;
		// This is a second round trip: the order exists, and this asks the server for the signed
		// data WeChat needs.
		VolleyAquire.prepayWX(order, IP_ADDRESS, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (!response.optString("state_code").equals("1")) {
					ToastUtil.showShort(activity, response.optString("state_msg"));
					return;
				}
				sendPayReq(activity, response.optJSONObject("data"), extData);
			}
		}, toastError(activity));
	}

	/** Hands a prepay reply's data to WeChat; WXPayEntryActivity shows the result. */
	static void sendPayReq(Activity activity, JSONObject data, String extData) {
		// Each PayReq field is copied from the reply key of the same meaning in lower case; a
		// missing key gives "".
		PayReq req = new PayReq();
		req.appId = data.optString("appid");
		req.partnerId = data.optString("partnerid");
		req.prepayId = data.optString("prepayid");
		req.packageValue = data.optString("package");
		req.nonceStr = data.optString("noncestr");
		req.timeStamp = data.optString("timestamp");
		req.sign = data.optString("sign");
		req.extData = extData;
		// A fresh API object is created and registered for each payment.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
		api.registerApp(WX_APP_ID);
		api.sendReq(req);
	}

	private static boolean isFree(String amount) {
		try {
			// signum ignores scale, so "0.00" counts as zero; BigDecimal.equals would not match it
			// against "0".
			return new BigDecimal(amount).signum() == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Shared by every request on these pay screens; the error detail is not shown.
	 */
	static Response.ErrorListener toastError(final Activity activity) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(activity, "请求失败");
			}
		};
	}
}
