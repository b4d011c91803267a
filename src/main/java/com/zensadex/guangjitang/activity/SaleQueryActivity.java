/*
 * Shows sales query results in a list. onCreate reads the filter values from the launching Intent,
 * shows a progress dialog, starts the query through VolleyAquire.SaleQurey, and then builds the
 * list and its adapter. The response listener hides the dialog. When state_code is "1", it uses
 * Gson to turn the data object's salesQuery string into PurchaseQureyEntity objects and hands them
 * to the SellQureyAdapter. Any other code, or a network error, only shows a toast.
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

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 描述:销售查询
 */
public class SaleQueryActivity extends AbActivity{
	private TextView title_text;
	private ListView lst;
	private String mfrom_date;
	private String mto_date;
	private String mname;
	private String mfractory;
	private String mdp;
	private SellQureyAdapter mSellQureyAdapter = null;
	private JSONObject data = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set, so this call comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suppliers_query);
		mname=this.getIntent().getStringExtra("name");
		mfractory=this.getIntent().getStringExtra("fractory");
		mfrom_date=this.getIntent().getStringExtra("from_date");
		mto_date=this.getIntent().getStringExtra("to_date");
		mdp=this.getIntent().getStringExtra("dp");
		showProgressDialog();
		// The request starts before init(), but its listener uses the adapter that init() creates,
		// so it relies on the reply arriving after onCreate has returned.
		SaleQureyActivity();
		init();
	}
	/**
	 * 销售查询
	 */
	public void SaleQureyActivity() {
		VolleyAquire.SaleQurey(mfrom_date,mto_date,mname,mfractory,mdp,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				removeProgressDialog();
				L.i("total: ", response.toString());
				String code = response.optString("state_code");
				// optString never returns null, so this equals call cannot throw; any code other
				// than "1" takes the branch that shows the server's message.
				if (code.equals("1")) {// 成功
					// An exception here, such as an absent data object or malformed salesQuery
					// JSON, is only printed: the list keeps its rows and no toast is shown.
					try {
						data = response.optJSONObject("data");
						L.i("data data : ", data.toString());
						Gson gson = new Gson();
						List<PurchaseQureyEntity> lstDate = gson.fromJson(data.optString("salesQuery"),
								new TypeToken<List<PurchaseQureyEntity>>() {
								}.getType());
						// Results are appended to the adapter with addList; a null or empty list
						// only shows the no-data toast.
						if (lstDate != null&&lstDate.size()>0) {
							mSellQureyAdapter.addList(lstDate);
							
						}else{
							ToastUtil.showShort(SaleQueryActivity.this, "没有查询到数据!");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
					}
				} else {
					ToastUtil.showShort(SaleQueryActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				ToastUtil.showShort(SaleQueryActivity.this, "请求失败");
			}
		});

	}
	/**
	 * Sets the title and attaches a new adapter to the list view; this has to be done before a
	 * response is delivered.
	 */
	private void init() {
				title_text = (TextView) this.findViewById(R.id.title_text);
				title_text.setText("销售查询");
				lst = (ListView) this.findViewById(R.id.lv_suppliers);
				mSellQureyAdapter = new SellQureyAdapter(this);
				lst.setAdapter(mSellQureyAdapter);
	}
	
}
