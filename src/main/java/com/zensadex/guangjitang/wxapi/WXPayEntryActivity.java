/*
 * Receives WeChat SDK callback intents and handles payment results. Both onCreate and onNewIntent
 * hand the intent to the SDK, which calls back into onResp. For a pay response, onResp shows a
 * toast for the error code. On success it also reads the "type&..." extData, opens the matching
 * success screen and reports the order number to the server through VolleyAquire. The activity
 * then closes.
 */
package com.zensadex.guangjitang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensadex.guangjitang.activity.ImageTextBuySuccessActivity;
import com.zensadex.guangjitang.activity.QuickQuestionSuccessActivity;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Created in onCreate; onNewIntent uses it, so it must be set before any new intent arrives.
	 */
	private IWXAPI api;
	/**
	 * Passed only to the mall payment callback.
	 */
	private String IP_ADDRESS = "203.0.113.78";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return this one and not the
		// launching intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay-by-WeChat response
		if (resp.getType() == 5) {
			// The toasts show -2 as a cancel, -1 as a failure and 0 as a success; any other code
			// shows nothing but still finishes.
			switch (resp.errCode) {
			case -2:
				Toast.makeText(this,"用户取消",Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();;
				break;
			case 0:
				if(resp instanceof PayResp) {
					PayResp payResp = (PayResp) resp;
					String extData = payResp.extData;
					
					Log.d("devuser.test", "onResp extData:" + extData);
					
					// The check needs an '&' after at least one character. Otherwise navigation
					// and the server callback are skipped, but the success toast still shows.
					if(extData != null && extData.indexOf("&") > 0) {
						String[] result = extData.split("&");
						
						// For example, "phoneAsk&A123" gives type "phoneAsk" and order "A123".
						// "imageText&42&A123" opens item 42 and reports A123; "imageText&42"
						// reports nothing.
						String type = result[0];
						String orderNum = null;
						
						// Chooses between callbackWXMall, which also takes IP_ADDRESS, and
						// callbackWX.
						boolean isMallPay = false;
						
						if("imageText".equals(type)) {
							Intent intent = new Intent(this,ImageTextBuySuccessActivity.class);
							intent.putExtra("id", result[1]);
							startActivity(intent);
							if(result.length > 2) {
								orderNum = result[2];
							}
						} else if("phoneAsk".equals(type)) {
							Intent intent = new Intent(this,QuickQuestionSuccessActivity.class);
							intent.putExtra("title", "预约成功");
							intent.putExtra("message","预约成功");
							intent.putExtra("message2","请注意接听示例医馆400电话");
							startActivity(intent);
							orderNum = result[1];
						} else if("registration".equals(type)) {
							Intent intent = new Intent(this,QuickQuestionSuccessActivity.class);
							intent.putExtra("title", "挂号预约");
							intent.putExtra("message", "购买成功");
							intent.putExtra("message2","");
							startActivity(intent);
							orderNum = result[1];
						} else if("mall".equals(type)) {
							Intent intent = new Intent(this, QuickQuestionSuccessActivity.class);
							intent.putExtra("title", "付款成功");
							intent.putExtra("message", "付款成功");
							intent.putExtra("message2", "");
							startActivity(intent);
							isMallPay = true;
							orderNum = result[1];
						}
						
						// An unrecognised type leaves orderNum null, so no callback is sent.
						if(!TextUtils.isEmpty(orderNum)) {
							if(isMallPay) {
								// Both listeners are empty, so the server reply and any network
								// error are ignored.
								VolleyAquire.callbackWXMall(orderNum, IP_ADDRESS, new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject response) {
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
									}	
								});
							} else {
								VolleyAquire.callbackWX(orderNum, new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject response) {
									}
								},new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
									}
								});
							}
						}
					}
				}
				
				Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();;
				break;
			}
			// Only pay-type responses close the activity; other response types leave it open.
			finish();
		}
	}
}
