/*
 * Sets up shared services once per process start: static self references, a Volley request queue,
 * Universal Image Loader with default settings, and Rong IM. Rong IM is set up only in the main
 * process and in the push process. Rong asks for user profiles through a provider that reads
 * RongCloudManager's in-memory cache. getCurProcessName identifies the current process by matching
 * its pid against the running processes.
 */
package com.zensadex.guangjitang;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

public class GuangjitangApplication extends Application {

	/**
	 * Set in onCreate together with mInstance to the same object; both are null before onCreate
	 * runs.
	 */
	public static GuangjitangApplication app;

	public static GuangjitangApplication mInstance;

	/**
	 * Holds the package's meta-data and stays null if the lookup throws.
	 */
	private ApplicationInfo applicationInfo;
	public static boolean IS_DEBUG_MODE = false;

	/**
	 * The request codes below work out to 513, 514 and 515.
	 */
	private static final int BASE_CODE = 512;
	public static final int QRCODE_FIND_GOODS = BASE_CODE + 1;

	public static final int QRCODE_RESULT_CODE = BASE_CODE + 2;

	public static final int QRCODE_GOODS_DETAIL = BASE_CODE + 3;

	public int i = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before anything reads app, such as RongCloudManager.getInstance, which
		// builds its manager from it.
		app = GuangjitangApplication.this;
		mInstance = this;
		try {
			PackageManager packageManager = getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initVolley();
		// 初始化imageloader的配置 包含对于图片的解码和显示的配置
		ImageLoaderConfiguration mImageLoaderConfiguration = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(mImageLoaderConfiguration);
		//注意：需要在 io.rong.push 进程里开启融云
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            	RongIM.init(this);
			
			// 修改扩展输入栏的扩展功能
            	InputProvider.ExtendProvider[] extendProviders = {
            			new ImageInputProvider(RongContext.getInstance()),//图片
            			new CameraInputProvider(RongContext.getInstance()),//相机
             		};
            	RongIM.resetInputExtensionProvider(Conversation.ConversationType.APP_PUBLIC_SERVICE, extendProviders);
            	RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, extendProviders);

            	// The message listener and the push listener below both just return false and do
            	// nothing else.
            	RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

						@Override
						public boolean onReceived(Message message, int left) {
							return false;
						}
				});
            
            	 RongIM.setOnReceivePushMessageListener(new RongIMClient.OnReceivePushMessageListener() {

						@Override
						public boolean onReceivePushMessage(
								PushNotificationMessage message) {
							return false;
						}

					});
				// Lookups for ids never added to RongCloudManager return null.
				RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
						@Override
						public UserInfo getUserInfo(String userId) {

							return RongCloudManager.getInstance().getUserInfo(userId);//根据 userId 查询对应的用户信息返回给融云 SDK。
						}
					}, true);

		}
	}
	/**
	 * Stays null until initVolley runs from onCreate.
	 */
	public static RequestQueue requestQueue;// 静态的请求队列

	/**
	 * 初始化Volley方法
	 */
	private void initVolley() {
		requestQueue = Volley.newRequestQueue(this);
	}
	
	public static String getCurProcessName(Context context) {


		int pid = android.os.Process.myPid();


		ActivityManager activityManager = (ActivityManager) context

				.getSystemService(Context.ACTIVITY_SERVICE);


		// Returns the name of the entry whose pid matches this process, or null when none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager

				.getRunningAppProcesses()) {


			if (appProcess.pid == pid) {


				return appProcess.processName;

			}

		}

		return null;

	}
}
