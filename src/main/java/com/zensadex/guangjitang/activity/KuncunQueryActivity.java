/*
 * A stock-query form. It collects a medicine name and a manufacturer, plus a shop chosen from a
 * spinner, then opens InventoryQueryActivity with them as extras. init wires the views and calls
 * showSpinnerShopName, which asks VolleyAquire.getShops for the shop list without blocking. On
 * success it fills list_got with a leading entry valued "1", followed by one entry per shop, and
 * installs SpinnerAdapter and a listener that copies the selected value into sid_. onClick reads
 * sid_ whenever it was last set, so a tap before the shop list arrives sends the initial "1".
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener; only the confirm button is registered, and onClick
 * dispatches by view id.
 */
public class KuncunQueryActivity extends Activity implements View.OnClickListener {
	private TextView title_text = null;
	private Button button_sure = null;
	private JSONObject data = null;
	private ArrayList<String> list;
	/**
	 * Each row holds "name" for display and "value" for sid_; the row index equals the spinner
	 * position.
	 */
	private List<Map<String, String>> list_got;
	private int length ;
	private Spinner et_shop_number;
	/**
	 * This starts at "1", the same value as the leading spinner entry, so the extra is always
	 * filled even if the request fails.
	 */
	private String sid_ = "1";
	
	private EditText kucun_name,kucun_fractory;
	private  String id_et_name;
	private  String id_et_factory ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lib_exist_query);
		init();
	}
	private void init(){
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("库存查询");
		button_sure = (Button) findViewById(R.id.btn_kuncun_be_sure);
		button_sure.setOnClickListener(this);
		
		kucun_name = (EditText) findViewById(R.id.id_et_kucun_name);
		kucun_fractory = (EditText) findViewById(R.id.id_et_kucun_fractory);
		et_shop_number = (Spinner) findViewById(R.id.part_list);
		// The spinner is looked up first because the asynchronous callback sets its adapter and
		// listener.
		showSpinnerShopName();
	}	
	private void showSpinnerShopName(){
		VolleyAquire.getShops(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				L.i("total json shop no: ",response.toString());
				// Only state_code "1" is parsed; any other code shows the server's state_msg in a
				// toast.
				if(response.optString("state_code").equals("1")){
					try {
						data = response.optJSONObject("data");
						L.i("data shop no : ",data.toString());
						// A missing "data" or "shops" key yields null, and the resulting exception
						// is caught below, leaving the spinner without an adapter.
						JSONArray shops = data.optJSONArray("shops");
						length = shops.length();
						list_got = new ArrayList<Map<String, String>>();
						
						// The leading entry sits at position 0. With 3 shops the list holds 4
						// rows, and position 2 maps to the second shop's dwbh.
						Map<String, String> map = new HashMap<String, String>();  
		                map.put("name", "全部");  
		                map.put("value", "1");
		                list_got.add(map); 
		                
						for (int i = 0; i < length; i++) {
							JSONObject oj = shops.getJSONObject(i);
							Map<String, String> mapTemp = new HashMap<String, String>(); 
			                mapTemp.put("name", oj.optString("name"));  
			                mapTemp.put("value", oj.optString("dwbh"));  
			                list_got.add(mapTemp); 
						}
						SpinnerAdapter mSpinnerPatientData = new SpinnerAdapter(list_got);
						et_shop_number.setAdapter(mSpinnerPatientData);
						et_shop_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								
								// The position indexes list_got directly because the adapter was
								// built from that same list.
								sid_ = list_got.get(position).get("value");
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.showShort(KuncunQueryActivity.this, response.optString("state_msg"));
				}
			}
		},  new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(KuncunQueryActivity.this, "请求失败");
				L.i("error:::::::::: : ", error.toString());
			}
		});
	}
	
	/**
	 * This replaces the spinner adapter with a one-item string list, dropping the shop mapping and
	 * the listener that updates sid_.
	 */
	public void showSpinner(){
		list = new ArrayList<String>();
		list.add("全部");
		L.i("hehegg ", list+"");
		et_shop_number = (Spinner) findViewById(R.id.part_list);
		ArrayAdapter<String> mSpinnerPatientData = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, list);
		et_shop_number.setAdapter(mSpinnerPatientData);
	    et_shop_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						parent.getItemAtPosition(position).toString();
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent){
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_kuncun_be_sure:
			id_et_name = kucun_name.getText().toString();
			id_et_factory = kucun_fractory.getText().toString();
			// The name is checked first, so when both fields are empty only the name prompt
			// appears.
			if(StringUtil.isEmpty(id_et_name)){
				ToastUtil.showShort(this, "请填写查询药名");
			}else if (StringUtil.isEmpty(id_et_factory)) {
				ToastUtil.showShort(this, "请填写查询厂商");
			}else {
				Intent intent = new Intent(this, InventoryQueryActivity.class);
				intent.putExtra("name", id_et_name);
				intent.putExtra("fractory", id_et_factory);	
				// This carries the value of the last selection, or "1" if none has happened.
				intent.putExtra("sid_", sid_);
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * Adapter over the shop map list; getItemId returns the position itself.
	 */
	private class SpinnerAdapter extends BaseAdapter {
		 private List<Map<String, String>> mapList;
		 
		 public SpinnerAdapter(List<Map<String, String>> mapList) {
		  this.mapList = mapList;
		 }
		 public int getCount() {
		  return this.mapList.size();
		 }
		 public Object getItem(int position) {
		  return this.mapList.get(position);
		 }
		 public long getItemId(int position) {
		  return position;
		 }
		 
		 
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
		  ViewHolder h;
		  // A recycled convertView reuses the TextView cached in its ViewHolder tag instead of
		  // inflating and searching again.
		  if (convertView == null) {
		  	convertView = LayoutInflater.from(KuncunQueryActivity.this).inflate(R.layout.item_textview, parent, false);
		  	h = new ViewHolder();
		  	h.title = (TextView) convertView.findViewById(R.id.textview);
		  	convertView.setTag(h);
		  } else {
		  	h = (ViewHolder) convertView.getTag();
		  }
		  // Only "name" is shown. BaseAdapter's drop-down view falls back to getView, so the
		  // drop-down list shows the same text.
		  h.title.setText(this.mapList.get(position).get("name"));
		  
		  return convertView;
		 }
		 
		 class ViewHolder { private TextView title; }
	}
}
