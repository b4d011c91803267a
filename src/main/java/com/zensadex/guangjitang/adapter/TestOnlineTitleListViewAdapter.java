/*
 * Backs a list of online test titles: each row shows a title and a taken or not-taken state, and a
 * tap opens TestOnlineQuestion with that row's eid. The parent adapter's hooks split the work:
 * createConvertView builds a row and its ViewHolder, configValue fills that row for an index, and
 * getDataList exposes the list that updateList replaces and addList extends. The click listener
 * and configValue share the holder's Data field, so a row must be configured before it can be
 * tapped.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.TestOnlineQuestion;
import com.zensadex.guangjitang.entity.TestOnlineTitleListViewEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 *  名称 : TestOnlineTitleListViewAdapter.java
 *  功能 : 内部课--在线学习--列表数据适配器
 */
public class TestOnlineTitleListViewAdapter extends AbsAdapter
{

	/**
	 * Row entities in display order. updateList may swap in the caller's own list object, so later
	 * addList calls append to that same object.
	 */
	private List<TestOnlineTitleListViewEntity> list = new ArrayList<TestOnlineTitleListViewEntity>();

	private Context mContext = null;
	private DisplayImageOptions options;
	
	public TestOnlineTitleListViewAdapter(Context context)
	{
		mContext = context;		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.kid_01)            //设置图片Uri为空或是错误的时候显示的图片，
		.showImageOnFail(R.drawable.kid_01)                //设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.kid_01)               //设置图片在加载中显示的图片
		.cacheInMemory(true)                     //设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
		.resetViewBeforeLoading(true)         //设置图片在下载前是否重置，复位    
		.build();                          //构建完成
		
		L.i("enter", "进入--在线学习--内部课--登录--在线考试题目--列表适配器");
	}

	@Override
	public List< ? > getDataList()
	{
		return list;
	}

	@Override
	public View createConvertView(final int aIndex, ViewGroup aViewGroup)
	{
		// The row is inflated without attaching it to a parent. The listener registered below
		// stays with this view for its whole life.
		View iConverView = LayoutInflater.from(mContext).inflate(R.layout.item_test_online_question_list, null, false);
		final ViewHolder holder = new ViewHolder();
		holder.tv_test_title = (TextView) iConverView.findViewById(R.id.id_tv_study_title_01);
		holder.tv_state = (TextView) iConverView.findViewById(R.id.state);
		holder.tv_start = (TextView) iConverView.findViewById(R.id.start_btn);
		

		iConverView.setTag(holder);
		iConverView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, TestOnlineQuestion.class);
				// holder.Data is read when the row is tapped, not when it is built, so a recycled
				// row opens the entity that configValue bound to it most recently.
				intent.putExtra("key_test_online_title_eid", holder.Data.getEid());
				mContext.startActivity(intent);
			}
		});
		
		return iConverView;
	}

	@Override
	public void configValue(int aIndex, View aConverView)
	{
		ViewHolder holder = (ViewHolder) aConverView.getTag();
		holder.Data = (TestOnlineTitleListViewEntity)getItem(aIndex);
		
		holder.tv_test_title.setText(holder.Data.getTitle());
		// Only the exact string "1" counts as taken. Null, "0" or any other value shows the
		// not-taken text, and comparing from the literal side keeps a null isdone from throwing.
		if("1".equals(holder.Data.getIsdone()))
		{
			holder.tv_state.setText("已考试");

			// Opaque orange (alpha 0xff) marks a taken test; the else branch uses opaque green.
			holder.tv_state.setTextColor(0xfffa8c35);
		}
		else
		{
			holder.tv_state.setText("未考试");

			holder.tv_state.setTextColor(0xff4db560);
		}
		
		
	}

	public void updateList(List<TestOnlineTitleListViewEntity> list_param)
	{
		// A null argument becomes an empty list, so getDataList never returns null after this
		// call.
		if (list_param != null)
		{
			list = list_param;
		}
		else
		{
			list = new ArrayList<TestOnlineTitleListViewEntity>();
		}
		notifyDataSetChanged();
	}

	public void addList(List<TestOnlineTitleListViewEntity> list_param)
	{
		if (list != null)
		{
			// list_param must be non-null here, because addAll copies its elements into the
			// current list.
			list.addAll(list_param);
		}
		else
		{
			list = list_param;
		}
		notifyDataSetChanged();
	}

	class ViewHolder
	{
		TestOnlineTitleListViewEntity Data;

		TextView tv_test_title;
		TextView tv_state;
		TextView tv_start;
		
	}


}
