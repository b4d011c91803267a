package com.zensadex.guangjitang.Util;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zensadex.guangjitang.GuangjitangApplication;

public class Utils {

	private static final String BASE_URL = "http://www.pharmacy.example/";

	private Utils() {
	}

	/**
	 * Device id sent as device_id: the ANDROID_ID, or "" when it cannot be read.
	 */
	public static String getImei() {
		try {
			String id = Settings.Secure.getString(GuangjitangApplication.app.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getToken() {
		return DataHelper.getInstance(GuangjitangApplication.app).getString("token", "");
	}

	public static String getSupplierToken() {
		return DataHelper.getInstance(GuangjitangApplication.app).getString("token_supplier", "");
	}

	public static String getuserId() {
		return DataHelper.getInstance(GuangjitangApplication.app).getString("userId", "");
	}

	/**
	 * null and "" come back unchanged, absolute urls pass through, relative paths are joined to the
	 * server host with exactly one '/'.
	 */
	public static String getFullUrl(String url) {
		if (url == null || url.length() == 0 || url.startsWith("http")) {
			return url;
		}
		return url.startsWith("/") ? BASE_URL + url.substring(1) : BASE_URL + url;
	}

	/**
	 * Gives a ListView inside a ScrollView the full height of its rows plus dividers.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

}
