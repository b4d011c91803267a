/*
 * Shows the user's invitation code and invite count fetched from the server, and shares a web page
 * built from that code to a WeChat chat or to the timeline. onCreate hides the personal view,
 * binds the views, registers the IWXAPI and then starts the request. The reply sets
 * mInvitationCode, which both share clicks need before they do anything. onDestroy unregisters the
 * API that onCreate registered.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class ShareToGetRewardActivity extends Activity implements View.OnClickListener,IWXAPIEventHandler {
	private TextView title_text = null;
	private TextView tv_my_invitation_code = null;
	private TextView tv_invitation_people_num = null;
	private LinearLayout wx_friends = null;
	private LinearLayout wx_friends_circle = null;
	private IWXAPI api;
	
	//json data
	private JSONObject data = null;
	/**
	 * This stays null until a successful reply reaches the invitation_code read. While it is null,
	 * share clicks are ignored.
	 */
	private String mInvitationCode = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_to_get_reward);
		
		View personal = findViewById(R.id.personal);
		personal.setVisibility(View.GONE);
		init();
		// The API is created and registered before the request starts, so it is ready before any
		// share click calls sendReq.
		api =  WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");	
		VolleyAquire.requestShareToGetReward(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("total : " + response);
				String stateCode = response.optString("state_code");
				if (stateCode.equals("1")) {
					try {
						data = response.optJSONObject("data");
						L.i("data news : ", data.toString());

						// getString throws when the key is absent, which leaves mInvitationCode
						// null. The literal text "null" is turned into an empty string, which
						// still enables sharing because only null blocks clicks.
						mInvitationCode = data.getString("invitation_code");
						if(mInvitationCode == null || mInvitationCode.equals("null")){
							mInvitationCode = "";
						}
						tv_my_invitation_code.setText(mInvitationCode);
						// num is shown with the 人 suffix, so 3 is shown as 3人.
						tv_invitation_people_num.setText(data.getString("num")+"人");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
						
					}
				} else {
					ToastUtil.showShort(ShareToGetRewardActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(ShareToGetRewardActivity.this, "请求失败");
			}
		});
	}

    private static final String SHARE_TITLE = "掌上示例药房,邀请码:";
    private static final String SHARE_TEXT = "分享您的邀请码给朋友们,您将获得最高30元的优惠券!邀请越多送的越多!我的邀请码:";
    private static final String SHARE_URL = "http://www.share.example/gadmin/index.php/share/?code=";
	
	private void init() {
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("分享有礼");
		
		tv_my_invitation_code = (TextView)findViewById(R.id.id_tv_my_invitation_code);
		tv_invitation_people_num = (TextView)findViewById(R.id.id_tv_invitation_people_num);
		wx_friends = (LinearLayout)findViewById(R.id.wx_friends);
		wx_friends.setOnClickListener(this);
		wx_friends_circle = (LinearLayout)findViewById(R.id.wx_friends_circle);
		wx_friends_circle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(mInvitationCode != null){
			switch (v.getId()) {
			// wei xin 
			case R.id.wx_friends:
					SendMessageToWX.Req req0 = new SendMessageToWX.Req();
			        // The current time in milliseconds is used as the transaction id for this
			        // request.
			        req0.transaction = String.valueOf(System.currentTimeMillis());
			        // WXSceneSession targets a chat, while the other branch uses WXSceneTimeline.
			        // Both send the same message from getMessage.
			        req0.scene = SendMessageToWX.Req.WXSceneSession;
			        req0.message = getMessage();
			        api.sendReq(req0);
				break;
			case R.id.wx_friends_circle:
					SendMessageToWX.Req req1 = new SendMessageToWX.Req();
			        req1.transaction = String.valueOf(System.currentTimeMillis());
			        req1.scene = SendMessageToWX.Req.WXSceneTimeline;
			        req1.message = getMessage();
			        api.sendReq(req1);
				break;
			default:
				break;
			}
		}
	}
	
    private WXMediaMessage getMessage(){
    	WXWebpageObject webPage =  new WXWebpageObject();
    	// The URL, description and title each end with the invitation code, so an empty code
    	// leaves only the bare constants.
    	webPage.webpageUrl = SHARE_URL + mInvitationCode;
    	WXMediaMessage msg = new WXMediaMessage();
    	msg.mediaObject = webPage;
    	msg.description = SHARE_TEXT + mInvitationCode;
    	msg.title = SHARE_TITLE + mInvitationCode;
        return msg;
    }

	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registerApp call made in onCreate.
		api.unregisterApp();
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}
}
