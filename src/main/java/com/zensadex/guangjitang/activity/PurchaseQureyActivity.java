/*
 * Shows the result of a purchase query. onCreate passes the date range, name and factory from the
 * intent's extras to one request, then fills a list with the rows in data.buyingQuery. A progress
 * dialog stays up from the request until either listener runs.
 */
package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.PurchaseQureyAdapter;
import com.zensadex.guangjitang.entity.PurchaseQureyEntity;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述:购进查询结果, for the form of BuyInQueryActivity.
 */
public class PurchaseQureyActivity extends AbActivity {
	private PurchaseQureyAdapter mPurchaseQureyAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, so it runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suppliers_query);
		((TextView) findViewById(R.id.title_text)).setText("购进查询");
		mPurchaseQureyAdapter = new PurchaseQureyAdapter(this);
		((ListView) findViewById(R.id.lv_suppliers)).setAdapter(mPurchaseQureyAdapter);
		showProgressDialog();
		VolleyAquire.PurchaseQurey(getIntent().getStringExtra("from_date"), getIntent().getStringExtra("to_date"),
				getIntent().getStringExtra("mid_et_name"), getIntent().getStringExtra("mid_et_factory"),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						removeProgressDialog();
						if (response.optString("state_code").equals("1")) {
							// buyingQuery is read as a string and parsed by Gson into entities. A
							// missing key yields an empty string, which Gson turns into null.
							List<PurchaseQureyEntity> list = new Gson().fromJson(
									response.optJSONObject("data").optString("buyingQuery"),
									new TypeToken<List<PurchaseQureyEntity>>() {
									}.getType());
							// Handles both a null result and an empty array by showing the no-data
							// toast instead of an empty list.
							if (list != null && list.size() > 0) {
								mPurchaseQureyAdapter.addList(list);
							} else {
								ToastUtil.showShort(PurchaseQureyActivity.this, "没有查询到数据!");
							}
						} else {
							ToastUtil.showShort(PurchaseQureyActivity.this, response.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						removeProgressDialog();
						ToastUtil.showShort(PurchaseQureyActivity.this, "请求失败");
					}
				});
	}
}
