package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.v("wx_entry", "hello world");
		// Every error code takes the default branch, so responses are only logged and otherwise
		// ignored.
		switch (resp.errCode) {
		default:
			return;
		}
	}
}
