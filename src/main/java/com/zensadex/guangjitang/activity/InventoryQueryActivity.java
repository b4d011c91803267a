/*
 * Second-level stock query. It reads a drug name, a manufacturer and a sid from the intent, shows
 * a progress dialog and sends the KucunQurey request. The response's data.stockQuery is parsed
 * with Gson into PurchaseQureyEntity objects, which are added to the SellQureyAdapter backing the
 * list.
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
import com.zensadex.guangjitang.adapter.SellQureyAdapter;
import com.zensadex.guangjitang.entity.PurchaseQureyEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 库存查询二级界面
 */
public class InventoryQueryActivity extends AbActivity {

	private ListView lst;
	private String mname;
	private String mfractory;
	private String msid;
	private TextView title_text;
	private SellQureyAdapter mSellQureyAdapter = null;
	private JSONObject data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is requested before super.onCreate and setContentView, the point where
		// a window feature must be set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suppliers_query);

		mname = getIntent().getStringExtra("name");
		mfractory = getIntent().getStringExtra("fractory");
		msid = getIntent().getStringExtra("sid_");
		L.i("total: ", mname);
		L.i("total: ", mfractory);
		// 加载一个旋转框
		this.showProgressDialog();
		//联网接口请求。
		showInventoryQureyActivity();
		// init creates the adapter that the response handler fills, and sets the title.
		init();

	}
	private void init()
	{
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("库存查询");
		//初始化ListView
		lst = (ListView) findViewById(R.id.lv_suppliers);
		mSellQureyAdapter = new SellQureyAdapter(this);
		lst.setAdapter(mSellQureyAdapter);
	}
	/**
	 * Both the success and error paths remove the progress dialog shown in onCreate. A state_code
	 * other than "1" shows the server's state_msg.
	 */
	public void showInventoryQureyActivity()
	{
		VolleyAquire.KucunQurey(mname, mfractory, msid, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				InventoryQueryActivity.this.removeProgressDialog();
				L.i("total: ", response.toString());
				if (response.optString("state_code").equals("1"))
				{
					try
					{
						data = response.optJSONObject("data");
						L.i("data data : ", data.toString());
						Gson gs = new Gson();
						List<PurchaseQureyEntity> list;
						Type type = new TypeToken<List<PurchaseQureyEntity>>()
						{
						}.getType();
						// If "stockQuery" is missing, optString gives "" and Gson returns null.
						// The null check below sends that case, and an empty array, to the
						// "没有查询到数据!" toast.
						list = gs.fromJson(data.optString("stockQuery"), type);
						if(list != null && list.size() > 0)
						{
							// Adds the parsed rows through addList. If "data" itself is absent,
							// data.toString() throws earlier and the catch leaves the list
							// untouched.
							mSellQureyAdapter.addList(list);
						}else
						{
							ToastUtil.showShort(InventoryQueryActivity.this, "没有查询到数据!");
						}

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					if (data != null)
					{

					}


				} else
				{
					ToastUtil.showShort(InventoryQueryActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				InventoryQueryActivity.this.removeProgressDialog();
				ToastUtil.showShort(InventoryQueryActivity.this, "请求失败");
			}
		});
	}
}
