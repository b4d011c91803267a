/*
 * Shows the sub-categories handed over by the exam category screen as a grid. onCreate reads the
 * "title" and "typelevel" extras, sets the header, binds the adapter and adds the list taken
 * straight from the Intent, with no network step. A tap opens TestOnlineLoginedList with the
 * tapped item's ltid under "type".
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
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.adapter.TestCategoryGridViewAdapterSub;
import com.zensadex.guangjitang.entity.TypeLevel;

import java.util.List;

public class StudyOnlineTestCategorySub extends AbActivity {

	private String stTokenStaff = "";// 请求网络时 访问数据需要

	private GridView mGridView;
	private List<TypeLevel> mDataList;
	private TestCategoryGridViewAdapterSub mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_online_test_category);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// This is the list StudyOnlineTestCategory stored under "typelevel"; the grid shows
		// exactly those items.
		mDataList = (List<TypeLevel>) intent.getSerializableExtra("typelevel");

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(title);

		// 从本地获取token 作为 标识 验证手机请求 的唯一性
		this.stTokenStaff = DataHelper.getInstance(GuangjitangApplication.app).getString("token_staff", "def");

		mGridView = (GridView) findViewById(R.id.grid_view);
		mAdapter = new TestCategoryGridViewAdapterSub(this);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TypeLevel data = (TypeLevel) parent.getItemAtPosition(position);

				Intent intent = new Intent(StudyOnlineTestCategorySub.this, TestOnlineLoginedList.class);
				// Same "type" key the category screen uses for categories with no sub-levels, so
				// TestOnlineLoginedList gets an ltid from both paths.
				intent.putExtra("type", data.ltid);
				startActivity(intent);
			}
		});
		// The items come from the Intent, so the grid is filled right away, before onCreate
		// returns.
		mAdapter.addList(mDataList);
		requestData();
	}


	private void requestData() {
		
	}

}
