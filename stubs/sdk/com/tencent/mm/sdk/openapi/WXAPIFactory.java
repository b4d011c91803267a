// Stand-in for the WeChat Open SDK (not available here): creates the WeChat handle (shares succeed, payments never do).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		/**
		 * Unlike WeChat, which opens its own pay screen, a PayReq here directly starts an activity
		 * in the app's own package, carrying the WXPayStandIn result extras; any other non-null
		 * request sends nothing but returns true.
		 */
		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof PayReq) {
				Intent intent = new Intent().setClassName(context,
						context.getPackageName() + WXPayStandIn.ENTRY_ACTIVITY_SUFFIX);
				intent.putExtra(WXPayStandIn.EXTRA_ERR_CODE, WXPayStandIn.UNPAID_ERR_CODE);
				intent.putExtra(WXPayStandIn.EXTRA_ERR_STR, WXPayStandIn.UNPAID_ERR_STR);
				intent.putExtra(WXPayStandIn.EXTRA_EXT_DATA, ((PayReq) req).extData);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
			return req != null; // shares are simply taken as sent
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(WXPayStandIn.EXTRA_ERR_CODE)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(WXPayStandIn.EXTRA_ERR_CODE, WXPayStandIn.UNPAID_ERR_CODE);
			resp.errStr = intent.getStringExtra(WXPayStandIn.EXTRA_ERR_STR);
			resp.extData = intent.getStringExtra(WXPayStandIn.EXTRA_EXT_DATA);
			handler.onResp(resp);
			return true;
		}
	}
}
