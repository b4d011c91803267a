// Stand-in for the WeChat Open SDK (not available here): base of answers coming back from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
