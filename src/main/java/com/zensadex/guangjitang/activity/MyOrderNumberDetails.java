/*
 * Shows the signed-in user's list of booked appointments. onCreate sets up the title bar, starts
 * the request and then builds the list and its adapter. When the reply arrives, the listener
 * parses the "order" array inside "data" with Gson and hands the entries to the adapter. A
 * state_code other than "1" shows the server's state_msg, and a network failure shows a fixed
 * toast. The adapter field is read only inside the listener, so it has to be assigned before the
 * reply is delivered.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.MyOrderNumberListViewAdapter;
import com.zensadex.guangjitang.entity.MyOrderNumberListEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class MyOrderNumberDetails extends Activity{
	
	private TextView title_text = null;
	/**  我的挂号列表  */
	private MyOrderNumberListViewAdapter myOrderNumberListViewAdapter = null;
	private ListView myOrderNumberListView = null;
	private JSONObject data = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order);
		init();
		showMyOrderNumber();
		
		
		myOrderNumberListView = (ListView) findViewById(R.id.id_my_order_no_list);
		myOrderNumberListViewAdapter = new MyOrderNumberListViewAdapter(this);
		myOrderNumberListView.setAdapter(myOrderNumberListViewAdapter);
	}

	
	private void showMyOrderNumber(){
		//请求挂号的列表的数据
		VolleyAquire.requestMyOrderNumber(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total json: ", response.toString());
				// Only a state_code of "1" counts as success; any other value, including a missing
				// one, goes to the else branch.
				if(response.optString("state_code").equals("1")){/**便签为1时返回的数据**/
					try {
						data = response.optJSONObject("data");
						L.i("data news : ", data.toString());
						// "order" is read as a string and parsed as a JSON array of entries; if
						// "data" is missing or the array cannot be parsed, the exception is caught
						// below and nothing is added to the list.
						List<MyOrderNumberListEntity> myOrderNumberList = new Gson().fromJson(data.optString("order"), new TypeToken<List<MyOrderNumberListEntity>>(){}.getType());
						//判断数据的个数是否大于0，大于0开始加载
						if(myOrderNumberList.size() > 0){
							myOrderNumberListViewAdapter.addList(myOrderNumberList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data != null){
					}
				}else{
					ToastUtil.showShort(MyOrderNumberDetails.this, response.optString("state_msg"));
				}
			} 
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(MyOrderNumberDetails.this,"请求失败");
			}

		});
	
	}
	
	
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的挂号");
		findViewById(R.id.personal).setVisibility(View.GONE);
	}
}
