/*
 * Shows the cloud shop website in a WebView. When the app has stored the "logined_everywhere"
 * state, it signs the user in by posting the saved phone and password to the site's mobile login
 * page. onCreateView and refresh make the same choice: a logged-in user gets the form POST, and
 * anyone else gets the plain home page plus a login-origin marker saved in DataHelper. refresh
 * uses the WebView field, so onCreateView must have run first. The WebView client keeps every
 * followed link inside the view.
 */
package com.zensadex.guangjitang.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.log.L;

public class YunshopFragment extends Fragment {

	private BackButton btn_back;
	private TextView title_text;
	private LayoutInflater inflater;
	/**
	 * Base address used both for the home page and, with mobile/user.php appended, for the login
	 * request.
	 */
	private static final String URL = "http://www.cloudshop.example/";
	private WebView cloudShop = null;

	public void refresh() {
		if (((DataHelper.getInstance(GuangjitangApplication.app).getString("normal_login", "defaultValue")).equals("logined_everywhere"))){
			Log.d("webview","刷新 登陆");
			// The form body is built by hand. Uri.encode escapes the phone and password so that
			// characters such as & or = stay inside their own field. If a stored value is missing,
			// its default string ("phone" or "password") is sent instead.
			cloudShop.postUrl(URL+"mobile/user.php",("act=act_login&username=" + Uri.encode(DataHelper.getInstance(GuangjitangApplication.app).getString("phone", "phone")) + "&password=" + Uri.encode(DataHelper.getInstance(GuangjitangApplication.app).getString("password", "password")) + "&appaction=1").getBytes());
			// The logged address shows asterisks in place of the password.
			L.i("url", URL+"mobile/user.php?act=act_login&username=" + (DataHelper.getInstance(GuangjitangApplication.app).getString("phone", "phone"))
							+ "&password=" + "******" + "&appaction=1");
		}
		else{
			Log.d("webview","刷新 未登录");
			// Records from_consultation_fragment as the login origin in DataHelper before showing
			// the home page.
			DataHelper.getInstance(GuangjitangApplication.app).putString("from_where_login", "from_consultation_fragment");
			cloudShop.loadUrl(URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		this.inflater = inflater;
		L.i("yun onCreateView", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_yunshop, null);
		cloudShop = (WebView) view.findViewById(R.id.id_wv_cloud_shop);
		// Settings are applied before the first load, so JavaScript and DOM storage are already on
		// for that page.
		initWebViewSettings();

		if (((DataHelper.getInstance(GuangjitangApplication.app).getString("normal_login", "defaultValue")).equals("logined_everywhere"))){
			cloudShop.postUrl(URL+"mobile/user.php",("act=act_login&username=" + Uri.encode(DataHelper.getInstance(GuangjitangApplication.app).getString("phone", "phone")) + "&password=" + Uri.encode(DataHelper.getInstance(GuangjitangApplication.app).getString("password", "password")) + "&appaction=1").getBytes());
			L.i("url", URL+"mobile/user.php?act=act_login&username=" + (DataHelper.getInstance(GuangjitangApplication.app).getString("phone", "phone"))
					+ "&password=" + "******" + "&appaction=1");
		}
		else{
			DataHelper.getInstance(GuangjitangApplication.app).putString("from_where_login", "from_consultation_fragment");
			cloudShop.loadUrl(URL);
		}
		// The client is attached after the first load has started. Returning true after loadUrl
		// keeps every link inside this WebView instead of passing it to another app.
		cloudShop.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		L.i("yun onResume", "onResume");
	}

	@Override
	public void onDestroy() {
		L.i("yun onResume", "onDestroy");
		super.onDestroy();
	}
	
	private void initWebViewSettings() {
		cloudShop.getSettings().setAllowFileAccess(true);
		cloudShop.getSettings().setJavaScriptEnabled(true);
		//设置不缓存
		cloudShop.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		cloudShop.getSettings().setAllowFileAccess(true);
		cloudShop.getSettings().setAppCacheEnabled(true);
		cloudShop.getSettings().setDomStorageEnabled(true);
		cloudShop.getSettings().setDatabaseEnabled(true);
		//设置自动保存密码
		cloudShop.getSettings().setSavePassword(true);
	}


	//如果返回键时webview canGoBack（可以返回） 则webview.goBack()（返回上一页)
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Back moves one page back in the WebView history when there is one. The method returns
		// true for every key, including Back when there is no history.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(cloudShop.canGoBack()){
				cloudShop.goBack();
			}
		}
		return true;
	}

}
