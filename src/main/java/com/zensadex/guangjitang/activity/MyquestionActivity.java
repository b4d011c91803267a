/*
 * Lists the user's consultation questions. onCreate sets the title, sends the request and then
 * attaches the adapter to the list. The reply listener parses the "qalist" array inside "data"
 * into entries and adds them to the adapter, reading the adapter field only when the reply
 * arrives. A state_code other than "1" shows the server's state_msg, and a failed request shows a
 * fixed message. The nested item-click listener opens the chat screen for the first four rows.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.MyQAListViewAdapter;
import com.zensadex.guangjitang.entity.MyQAListEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 我得咨询界面
 */
public class MyquestionActivity extends Activity {


	private TextView title_text;
	/** 我的所有问题列表 */
	private MyQAListViewAdapter myQAListViewAdapter = null;
	private ListView myQAListView = null;
	private JSONObject data = null;
	private String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		
		// "hh" is the 12-hour field, so an afternoon hour such as 15 is written as 03, with no
		// AM/PM marker.
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("MM-dd hh:mm:ss");      
		date    =    sDateFormat.format(new    java.util.Date());   
		
		
		init();
		
		VolleyAquire.requestMyQuestion(new Response.Listener<JSONObject>() {

			// Runs for every reply that parses as JSON, so success and refusal are told apart only
			// by state_code.
			public void onResponse(JSONObject response) {
				L.i("total json", response.toString());
				if(response.optString("state_code").equals("1")){/**便签为1时返回的数据**/
					try {
						data = response.optJSONObject("data");
						L.i("data data ", data.toString());
						// This works the same way as the order list: if "data" or "qalist" is
						// missing, the code throws inside the try and the list stays empty.
						List<MyQAListEntity> myQAList = new Gson().fromJson(data.optString("qalist"), new TypeToken<List<MyQAListEntity>>(){}.getType());
						
						if(myQAList.size() > 0){
							myQAListViewAdapter.addList(myQAList);
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data != null){
					}
				}else{
					ToastUtil.showShort(MyquestionActivity.this, response.optString("state_msg"));
				}
				}
		}, new Response.ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				L.i("tag", error.getMessage());
				ToastUtil.showShort(MyquestionActivity.this, "请求失败");
			}
			
		});
		myQAListView = (ListView) findViewById(R.id.lv_vip_activity);
		
		myQAListViewAdapter = new MyQAListViewAdapter(this);
		myQAListView.setAdapter(myQAListViewAdapter);
	}
	
	
		/** ListView点击事件  */
		class ListClickListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/** 跳转到聊天详情界面 */
				switch (position){
				case 0:
				Intent intent = new Intent(MyquestionActivity.this,
						TalkMessagActivity.class);
				startActivity(intent);
				L.i("sdfdfddfdfd", "dfasd"+position);
				break;
				case 1:
					Intent intent1 = new Intent(MyquestionActivity.this,
							TalkMessagActivity.class);
					startActivity(intent1);
					L.i("sdfdfddfdfd", "dfasd"+position);
					break;
				case 2:
					Intent intent2 = new Intent(MyquestionActivity.this,
							TalkMessagActivity.class);
					startActivity(intent2);
					L.i("sdfdfddfdfd", "dfasd"+position);
					break;
					case 3:
						Intent intent3 = new Intent(MyquestionActivity.this,
								TalkMessagActivity.class);
						startActivity(intent3);
						break;
				default:
					break;
				}
			}
			
		}
		
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的咨询");
		findViewById(R.id.personal).setVisibility(View.GONE);
	}
}
