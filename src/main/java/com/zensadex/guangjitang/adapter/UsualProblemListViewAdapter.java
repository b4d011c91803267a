/*
 * Lists common-question titles, and a tap opens UsualProblemContent with that entry's vqid under
 * the extra key "key_vqid_01". getView recycles rows through a ViewHolder stored in the view tag,
 * fills the single title field from the entity at the position, and rebinds the click listener so
 * it carries that entity. addList appends a page of entries and tells the list to redraw.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.UsualProblemContent;
import com.zensadex.guangjitang.entity.UsualProblemListViewEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称 : UsualProblemListViewAdapter.java 功能 : 健康工具--疫苗管理--相关产品--相关产品列表适配器
 */
public class UsualProblemListViewAdapter extends BaseAdapter
{
	private List<UsualProblemListViewEntity> list = new ArrayList<UsualProblemListViewEntity>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext = null;
	private DisplayImageOptions options;

	public UsualProblemListViewAdapter(Context context)
	{
		mContext = context;
		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.yishi_10) //设置图片Uri为空或是错误的时候显示的图片，
		.showImageOnFail(R.drawable.yishi_10) //设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.yishi_10) //设置图片在加载中显示的图片
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
		.resetViewBeforeLoading(true) //设置图片在下载前是否重置，复位
		.build(); //构建完成
		
		L.i("enter", "进入--健康工具--疫苗管理--相关产品--列表适配器");
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public UsualProblemListViewEntity getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;
		if (convertView == null) //第一次进入
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_usual_problem_list_lookslike, null); //使用定义里好的样式
			holder = new ViewHolder();
			holder.tv_problem_title = (TextView) convertView.findViewById(R.id.title0201);
			//将holder放到控件内
			convertView.setTag(holder);
		}
		else //已经不是第一次进入了
		{
			// A recycled row already holds its ViewHolder from when it was first inflated, so the
			// view lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		final UsualProblemListViewEntity entity = getItem(position);
		
		// A null title is shown as empty text, so a recycled row never keeps the previous entry's
		// title.
		holder.tv_problem_title.setText(entity.getTitle() == null ? "" : entity.getTitle());
		
		// 为条目设置监听事件
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The entity captured at bind time supplies vqid. Because the listener is replaced
				// on each getView call, a recycled row opens the entry it currently shows.
				Intent intent = new Intent();
				intent.setClass(mContext, UsualProblemContent.class);
				intent.putExtra("key_vqid_01", entity.getVqid());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * 追加列表数据
	 */
	public void addList(List<UsualProblemListViewEntity> list_param)
	{
		if (list != null)
		{
			// Appends to the current list, so list_param must be non-null.
			list.addAll(list_param);
		}
		else
		{
			list = list_param;
		}
		notifyDataSetChanged(); //通过通知方式，更新列表
	}

	class ViewHolder
	{
		TextView tv_problem_title = null;
	}
}
