/*
 * Keeps one process-wide controller that holds the doctor's Rong token in memory for
 * RongCloudManager to read. It also offers a static helper that routes a booking either straight
 * to the appointment form or, when the stored login flag is not set, to the login screen with the
 * form intent attached under "target_intent".
 */
package com.zensadex.guangjitang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.activity.AppointmentAddfillActivity;
import com.zensadex.guangjitang.activity.LoginActivity;

public class AppController {

	/**
	 * Created lazily by getInstance, so the context passed on the first call is the only one ever
	 * used.
	 */
	private static AppController instance = null;
	private Context mContext;
	/**
	 * Stays null until setDoctorRongToken is called; connectToRongCloudClientByDoctor passes
	 * whatever value is held here.
	 */
	private String mDoctorRongToken = null;

	private AppController(final Context context) {
		// Keeps the application context rather than the caller's, so the long-lived singleton does
		// not hold an Activity.
		mContext = context.getApplicationContext();
	}
	
	/**
	 * Uses a double check around the lock so only the first call builds the instance; later calls
	 * ignore their context argument.
	 */
	public static AppController getInstance(final Context context) {
		if (instance == null) {
			synchronized (AppController.class) {
				if (instance == null) {
					instance = new AppController(context);
				}
			}
		}
		return instance;
	}
	
	public void setDoctorRongToken(final String token) {
		mDoctorRongToken = token;
	}
	
	public String getDoctorRongToken() {
		return mDoctorRongToken;
	}

	// 跳转到预约
	public static void gotoRegistionPay(final Activity mContext, String mPrice, String mNum,String doc_id) {
		
		int num2 = 0;
		try {
			// For example "3" gives 3, while "abc" or null throws, is caught, and leaves num2 at
			// 0, which leads to the toast.
			num2 = Integer.valueOf(mNum);

		} catch (Exception e) {
			// 非数字时按 0 处理
		}
		if(num2 <= 0){
			ToastUtil.showShort(mContext, "剩余名额不足");
		}else{
			// A null or empty price ends the call with nothing opened and no message shown.
			if (!TextUtils.isEmpty(mPrice)) {
				Intent mIntent = new Intent(mContext, AppointmentAddfillActivity.class);
				mIntent.putExtra("key_doc_id",doc_id);
				mIntent.putExtra("key_price", mPrice);
				String loginType = DataHelper
						.getInstance(GuangjitangApplication.app)
						.getString("normal_login", "defaultValue");

				// The default "defaultValue", used when the flag was never saved, is treated as
				// logged out.
				if (!loginType.equals("logined_everywhere")) {// 未登录
					DataHelper.getInstance(GuangjitangApplication.app)
							.putString("from_where_login",
									"from_AppointmentdoctortailsActivity");
					Intent mintent = new Intent(mContext, LoginActivity.class);
					mintent.putExtra("target_intent", mIntent);
					mContext.startActivity(mintent);
				} else {
					mContext.startActivity(mIntent);
				}
			}
		}
	}
}
