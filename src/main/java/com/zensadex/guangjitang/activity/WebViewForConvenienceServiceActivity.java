/*
 * Shows a web page with a header chosen by the caller. init reads the URL from the "key_open_url"
 * extra and the header text from the "title" extra, and onCreate then loads that URL into the
 * WebView.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

/**
 * 加载网页的新类
 */
public class WebViewForConvenienceServiceActivity extends Activity{
	/** 标题 */
	private TextView title_text = null;
	/** 启动其余界面的引用 */
	private Intent intent = null;
	/** 加载网页的链接 */
	private String st_url = "";
	private String title;
	private WebView wv_url = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview_for_convenience_service);
        init();
        // Must follow init, which fills st_url from the intent and looks up wv_url.
        wv_url.loadUrl(st_url);
    }
    /**
     * 初始化函数
     */
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		intent = getIntent();
		st_url = intent.getStringExtra("key_open_url");
		title =  intent.getStringExtra("title");
		title_text.setText(title);
		wv_url = (WebView) findViewById(R.id.id_wv_convenience);
		// Setting a WebViewClient, even an empty one, makes clicked links load inside this WebView
		// instead of an external browser.
		wv_url.setWebViewClient(new WebViewClient(){
			
		});
		wv_url.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}
}
