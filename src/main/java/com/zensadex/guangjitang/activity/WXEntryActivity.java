/*
 * Receives WeChat SDK callbacks: onCreate creates an API object and passes the launching intent to
 * handleIntent with this activity as handler, which then gets onReq or onResp. Requests are
 * ignored, and any response is logged and closes the screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.v("wx_entry", "hello world");
		// Every error code takes the default branch: the response is logged and this blank
		// screen closes.
		switch (resp.errCode) {
		default:
			finish();
			return;
		}
	}
}
