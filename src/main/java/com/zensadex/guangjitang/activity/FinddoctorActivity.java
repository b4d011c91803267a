/*
 * Lists the doctors that match a department id and keyword passed in the intent. init reads both
 * extras, defaulting to "", and the request is then sent with them. When the server answers with
 * code "1", the data.doctor string is parsed by Gson into FindDocInsideDepEntity items, which are
 * appended to the list adapter. An empty result or a parse failure shows the text carried in the
 * intent's "toast" extra instead.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.FindDocInsideDepListViewAdapter;
import com.zensadex.guangjitang.entity.FindDocInsideDepEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FinddoctorActivity extends Activity{
	private TextView title_text;
	
	private FindDocInsideDepListViewAdapter findDocInsideDepListViewAdapter = null;
	private ListView foundDocListView = null;
	
	private JSONObject data = null;
	
	private Intent intent = null;
	private String key_word_ = "";
	private String eid_ = "";
	/**
	 * Only data_list3 is read, by the ArrayAdapter built in onCreate. None of the three lists is
	 * filled.
	 */
	private ArrayList<String> data_list1;
	private ArrayList<String> data_list2;
	private ArrayList<String> data_list3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_finddoctor);
		
		// get Eid and Keyword first
		init();
		
		// eid_ and key_word_ are set by init and are never null here.
		VolleyAquire.requestShowDocInsideDep(eid_, key_word_,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						L.i("total json: ", response.toString());
						S.o("key_word_: " + (key_word_==null?"damn null":key_word_));
						S.o("eid_: " + (eid_==null?"dama eid is null":eid_));
						// Only code "1" is handled. Any other code produces no message.
						if (response.optString("state_code").equals("1")) {
							 try {
								data = response.optJSONObject("data");
							    L.i("data data : ", data.toString());
							    	
							    Gson gson = new Gson();
							    // data.doctor is a JSON string, not a nested array, so it is
							    // parsed a second time as a list of entities.
							    List<FindDocInsideDepEntity> entity = 
							    		gson.fromJson(data.optString("doctor"), new TypeToken<List<FindDocInsideDepEntity>>(){}.getType());

							    // Results are appended through addList, so the adapter must
							    // already be assigned when this listener runs.
							    if(entity.size() > 0){
							    	findDocInsideDepListViewAdapter.addList(entity);
							    }else {
							    	Toast.makeText(FinddoctorActivity.this,
									   	  getIntent().getStringExtra("toast"), Toast.LENGTH_SHORT)
									   	  .show();
								}
							} 
							 catch (Exception e) {
								// Any exception during parsing, such as a missing data object,
								// shows the same intent-supplied toast as an empty result.
								e.printStackTrace();
								Toast.makeText(FinddoctorActivity.this,
									   	  getIntent().getStringExtra("toast"), Toast.LENGTH_SHORT)
									   	  .show();
						    }
							 if (data != null) {
							 }
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(FinddoctorActivity.this, "请求失败");
					}
				});
		
		new ArrayAdapter<String>(this, R.layout.spinner,data_list3);
		// The adapter is created after the request is queued, and the response listener calls
		// addList on it.
		foundDocListView = (ListView)findViewById(R.id.lvlistdoctor);
		findDocInsideDepListViewAdapter = new FindDocInsideDepListViewAdapter(this);
		foundDocListView.setAdapter(findDocInsideDepListViewAdapter);
	}
	
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("找医生");
		intent = getIntent();
		// Each extra falls back to "" when absent, so the request never receives null for either
		// value.
		eid_ = intent.getStringExtra("key_eid") == null ? "" : intent.getStringExtra("key_eid");
		eid_ = eid_ == null ? "" : eid_;
		key_word_= intent.getStringExtra("key_keyword_01") == null ? "" : intent.getStringExtra("key_keyword_01");
		key_word_ = key_word_ == null ? "" : key_word_;
	}

}
