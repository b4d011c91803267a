/*
 * Shows the exam categories in a grid and sends a tap to the next screen. onCreate loads the
 * stored staff token, binds the grid to its adapter and click listener, then calls requestData.
 * requestData shows a progress dialog and fetches the same category data as the internal-lesson
 * screen. The response fills the adapter with InternalLessonEntity items parsed one at a time from
 * data.learningType. A tapped category with a non-empty typelevel list opens
 * StudyOnlineTestCategorySub with that list; any other category opens TestOnlineLoginedList with
 * its ltid.
 */
package com.zensadex.guangjitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.TestCategoryGridViewAdapter;
import com.zensadex.guangjitang.entity.InternalLessonEntity;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyOnlineTestCategory extends AbActivity {
	
	private GridView mGridView;
	
	private String stTokenStaff = "";//请求网络视 访问数据需要
	
	private TestCategoryGridViewAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_online_test_category);
		
		TextView title_text = (TextView) findViewById(R.id.title_text);
		
		title_text.setText("在线考试");
				
		//从本地获取token 作为 标识  验证手机请求 的唯一性
		this.stTokenStaff = DataHelper.getInstance(GuangjitangApplication.app).getString("token_staff", "def");
		
		mGridView = (GridView) findViewById(R.id.grid_view);
		mAdapter = new TestCategoryGridViewAdapter(this);
		mGridView.setAdapter(mAdapter);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast assumes the adapter returns InternalLessonEntity items, which are the
				// only type requestData adds.
				InternalLessonEntity data = (InternalLessonEntity) parent.getItemAtPosition(position);
				// A null list and an empty list both take the else branch; a category whose
				// typelevel has size 0 goes straight to the test list.
				if (data.typelevel != null && data.typelevel.size() != 0) {
					Intent intent = new Intent(StudyOnlineTestCategory.this, StudyOnlineTestCategorySub.class);
					intent.putExtra("title", data.name);
					// StudyOnlineTestCategorySub reads this back with getSerializableExtra and
					// casts it to List<TypeLevel>, so the value stored here has to fit that read.
					intent.putExtra("typelevel", data.typelevel);
					startActivity(intent);
				} else {
					Intent intent = new Intent(StudyOnlineTestCategory.this, TestOnlineLoginedList.class);
					// The "type" key carries the category's ltid; the sub-category screen uses the
					// same key for its leaf items.
					intent.putExtra("type", data.ltid);
					startActivity(intent);
				}
			}
		});
		// Called after the adapter is set, because the listener adds its results through mAdapter.
		requestData();
	}

	/*
	 * 2 内部课分类请求数据函数
	 * 功能：内部课分类请求数据函数
	 * args 无参
	 * return 
	 */
	private void requestData() 
	{
		showProgressDialog();
		VolleyAquire.requestStudyOnlineFenLei(stTokenStaff, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject l_jo_total_json) {
				// Both callbacks remove the dialog, so it closes whichever way the request ends.
				removeProgressDialog();
				if (l_jo_total_json.optString("state_code").equals("1")) {

					try {
						// If "data" is missing, optJSONObject gives null and the chained call
						// throws into the catch, leaving the grid empty with no toast.
						JSONArray l_jo_internalLessonMessage_json_array = l_jo_total_json.optJSONObject("data")
								.optJSONArray("learningType");
						if (l_jo_internalLessonMessage_json_array != null
								&& l_jo_internalLessonMessage_json_array.length() > 0) {
							ArrayList<InternalLessonEntity> list = new ArrayList<InternalLessonEntity>();
							int length = l_jo_internalLessonMessage_json_array.length();
							for (int i = 0; i < length; i++) {
								try {
									// Per-element parsing: a bad entry is logged and skipped, and
									// the remaining entries still reach the adapter.
									InternalLessonEntity info = new Gson().fromJson(
											l_jo_internalLessonMessage_json_array.getString(i),
											InternalLessonEntity.class);
									list.add(info);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							mAdapter.addList(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showShort(StudyOnlineTestCategory.this, l_jo_total_json.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(StudyOnlineTestCategory.this, "请求失败");
				removeProgressDialog();
			}
		});
	}

}
