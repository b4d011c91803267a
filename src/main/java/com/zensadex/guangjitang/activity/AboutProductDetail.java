/*
 * Detail screen for one related product: init reads the goods id from the launching intent and
 * binds the image and text views, then a request fetches that item's details and the listener
 * fills the views. A state code other than "1" shows the server message, and a network failure
 * shows a fixed toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutProductDetail extends Activity {
	/**
	 * Caches images in memory and on disk, and clears the view before each load, so an old picture
	 * does not linger while a new one loads.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
			.build();
	private TextView title_text = null;
	private Intent intent = null;
	private String st_cgid = "";
	private JSONObject data = null;
	private ImageView iv_product_img = null;
	private TextView tv_vaccine_name = null;
	private TextView tv_vaccine_name2 = null;
	private TextView tv_vaccine_price = null;
	private TextView tv_inject_object = null;
	private TextView tv_way_to_use = null;
	private TextView tv_xingzhuang = null;
	private TextView tv_bad_action = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_product_detail);
		// init must run before the request, since it sets st_cgid and the views that the listener
		// writes to.
		init();
		showAboutProductDetails();

	}

	private void showAboutProductDetails() {

		VolleyAquire.requestVaccineGoodsDetails(st_cgid,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						L.i("total news Json", response.toString());
						if (response.optString("state_code").equals("1")) {
							try {
								data = response.optJSONObject("data");
								// A missing data object throws here, and the catch below leaves
								// the screen blank with no toast.
								L.i("data news hi: ", data.toString());
								JSONArray goodsInfo = data
										.optJSONArray("vaccine_goodsInfo");
								// A missing vaccine_goodsInfo array throws here and is caught the
								// same way.
								int length = goodsInfo.length();
								// Every element writes into the same views, so if the array has
								// several entries, the last one's values stay on screen.
								for (int i = 0; i < length; i++) {
									JSONObject json = goodsInfo.getJSONObject(i);

									// index_url is turned into a full address by Utils.getFullUrl
									// before loading.
									ImageLoader.getInstance().displayImage(
											Utils.getFullUrl(json
													.optString("index_url")),
											iv_product_img, options);

									// The same name fills two separate views.
									tv_vaccine_name.setText(json
											.optString("name"));
									tv_vaccine_name2.setText(json
											.optString("name"));
									
									// Type "1" means free; otherwise the price gets a 元 suffix,
									// for example price "35" shows "35元".
									if("1".equals(json.optString("type"))){
										tv_vaccine_price.setText("免费");
									}else{
										tv_vaccine_price.setText(json
												.optString("price")+"元");
									}

									// Each remaining field maps one key to one view: object,
									// purpose, shape and effect.
									tv_inject_object.setText(json
											.optString("object"));
									tv_way_to_use.setText(json
											.optString("purpose"));
									tv_xingzhuang.setText(json
											.optString("shape"));
									tv_bad_action.setText(json
											.optString("effect"));

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.showShort(AboutProductDetail.this,
									response.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						L.i("Tag", error.getMessage());
						ToastUtil.showShort(AboutProductDetail.this, "请求失败");
					}
				});
	}

	/**
	 * @1,初始化组件
	 * @2,初始化数据
	 **/
	private void init() {

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("相关产品");

		// 获取上一个页面传递过来的key值
		intent = getIntent();
		// Null if the caller sent no key_cgid_01; it is sent to the request unchanged.
		st_cgid = intent.getStringExtra("key_cgid_01");
		S.o("st_cgid 02:" + st_cgid);

		iv_product_img = (ImageView) findViewById(R.id.id_iv_product_img);

		tv_vaccine_name = (TextView) findViewById(R.id.id_tv_vaccine_name_15);

		tv_vaccine_name2 = (TextView) findViewById(R.id.id_tv_vaccine_name_02);

		tv_vaccine_price = (TextView) findViewById(R.id.id_tv_vaccine_price);

		tv_inject_object = (TextView) findViewById(R.id.id_tv_inject_pp);

		tv_way_to_use = (TextView) findViewById(R.id.id_tv_way_to_use);

		tv_xingzhuang = (TextView) findViewById(R.id.id_tv_xingzhuang);

		tv_bad_action = (TextView) findViewById(R.id.id_tv_bad_action);

	}

}
