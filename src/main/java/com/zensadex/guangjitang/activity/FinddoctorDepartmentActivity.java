/*
 * Shows a grid of departments loaded from the server, plus a keyword search box that leads to the
 * doctor list screen. onCreate binds the title and the search icon, sends the department request,
 * and only then creates the grid adapter. The response listener fills that adapter, so it relies
 * on the adapter field being set before a response is delivered. Tapping the search icon reads the
 * keyword and, if it is not empty, starts FinddoctorActivity with the keyword and a message string
 * as extras.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.LineGridView;
import com.zensadex.guangjitang.adapter.FindDoctorDepartmentGridViewAdapter;
import com.zensadex.guangjitang.entity.FindDocDepartmentEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class FinddoctorDepartmentActivity extends Activity implements OnClickListener {

	private TextView title_text = null;
	/**
	 * Created in onCreate after the department request is sent; the response listener adds the
	 * parsed departments to it.
	 */
	private FindDoctorDepartmentGridViewAdapter fddgvAdapter = null;
	private LineGridView departmentMessageListView = null;
	private JSONObject data = null;
	private EditText et_key_word = null;
    /**
     * Holds the keyword read on the most recent search tap; it starts empty and is overwritten on
     * each tap.
     */
    private String st_keyword = "";
    private ImageView iv_search_icon=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_finddoctor1);
		init();
		VolleyAquire.requestShowDocDepartment(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject s) {
				L.i("total json: ", s.toString());
				// Only a state_code of "1" counts as success; any other value shows the server's
				// state_msg as a toast.
				if (s.optString("state_code").equals("1")) {

					try {
						data = s.optJSONObject("data");
						L.i("data data : ", data.toString());
						// The department field is read as a JSON string and parsed by Gson into a
						// typed list. If the field is missing or malformed, this line or the size
						// check throws, and the catch only prints the error, so the grid stays as
						// it was.
						List<FindDocDepartmentEntity> list=new Gson().fromJson(data.optString("department"), new TypeToken<List<FindDocDepartmentEntity>>() {}.getType());						
						// An empty list adds nothing to the adapter.
						if(list.size()>0){
							fddgvAdapter.addList(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
						
					}
				} else {
					ToastUtil.showShort(FinddoctorDepartmentActivity.this, s.optString("state_msg"));
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(FinddoctorDepartmentActivity.this, "请求失败");
			}
		});
		departmentMessageListView = (LineGridView) findViewById(R.id.gvdepartment);
		// The adapter starts empty, so the grid shows no rows until the department response has
		// been added to it.
		fddgvAdapter = new FindDoctorDepartmentGridViewAdapter(FinddoctorDepartmentActivity.this);
	    departmentMessageListView.setAdapter(fddgvAdapter);
		
	}

	private void init() {
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.title_text.setText("找医生");
		et_key_word=(EditText) findViewById(R.id.psword);
		iv_search_icon=(ImageView) findViewById(R.id.imageView2);
		// Clicks on the search icon are handled by this activity's own onClick.
		iv_search_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// 搜索按钮的点击事件
		case R.id.imageView2:
			st_keyword=et_key_word.getText().toString();	
			// An empty keyword, as judged by StringUtil.isEmpty, shows a prompt toast and returns
			// without leaving the screen.
			if(StringUtil.isEmpty(st_keyword)){
				ToastUtil.showShort(this, "请输入关键字");
				return;
			}
			Intent intent=new Intent(FinddoctorDepartmentActivity.this, FinddoctorActivity.class);
			// These extra names, key_keyword_01 and toast, are the contract with
			// FinddoctorActivity for the search keyword and the message it can show.
			intent.putExtra("key_keyword_01", st_keyword);
			intent.putExtra("toast","此科室暂无医生");
			startActivity(intent);
			break;
		
			
		default:
			break;
		}	

	}
 }
