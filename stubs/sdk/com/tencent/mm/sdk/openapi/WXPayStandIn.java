// Stand-in for the WeChat Open SDK (not available here): Intent extras carrying a pay answer to WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

/**
 * The stand-in never pays: sendReq(PayReq) starts {@code <package>.wxapi.WXPayEntryActivity} with
 * {@link #EXTRA_ERR_CODE} = {@link #UNPAID_ERR_CODE}. Test code may build an Intent with errCode 0 itself.
 */
public final class WXPayStandIn {
	public static final String EXTRA_ERR_CODE = "_wxpay_standin_errcode";
	public static final String EXTRA_ERR_STR = "_wxpay_standin_errstr";
	public static final String EXTRA_EXT_DATA = "_wxpay_standin_extdata";
	public static final String ENTRY_ACTIVITY_SUFFIX = ".wxapi.WXPayEntryActivity";
	public static final int UNPAID_ERR_CODE = -1;
	public static final String UNPAID_ERR_STR = "支付失败";

	private WXPayStandIn() {
	}
}
