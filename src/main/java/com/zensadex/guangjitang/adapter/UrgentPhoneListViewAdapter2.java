/*
 * Feeds a list of emergency phone contacts built from UrgentPhoneEntity2 items: each row shows a
 * name and number, and a tap opens the dialer with that number. getView recycles rows through a
 * ViewHolder kept in the view tag and binds the entity at the position. It resets the click
 * listener on every call so a tap dials the entry shown now. addList and addList2 both append
 * entries and notify the list to redraw.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.entity.UrgentPhoneEntity2;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称 :UrgentPhoneListViewAdapter2.java 功能 : 健康社区--便民服务--应急电话--电话列表适配器
 */
public class UrgentPhoneListViewAdapter2 extends BaseAdapter
{
	/**
	 * Backing entries. getCount and getItem index straight into this list.
	 */
	private List<UrgentPhoneEntity2> list = new ArrayList<UrgentPhoneEntity2>();
	
	private Context mContext = null;
	private DisplayImageOptions options;

	public UrgentPhoneListViewAdapter2(Context context)
	{
		mContext = context;
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.urgent_phone) //设置图片Uri为空或是错误的时候显示的图片，
		.showImageOnFail(R.drawable.urgent_phone) //设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.urgent_phone) //设置图片在加载中显示的图片
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
		.resetViewBeforeLoading(true) //设置图片在下载前是否重置，复位
		.build(); //构建完成
		
		L.i("enter", "进入健康社区--便民服务--应急电话--适配器 ");
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public UrgentPhoneEntity2 getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;
		// With no view to recycle, a new row is inflated and its holder is saved in the tag. A
		// recycled view already carries its holder, so the lookups are skipped.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_urgent_phone_list_lookslike, null);
			holder = new ViewHolder();
			holder.tv_hospital_name = (TextView) convertView.findViewById(R.id.id_tv_hospital_name);
			holder.iv_phone_pic = (ImageView) convertView.findViewById(R.id.id_iv_phone_pic);
			holder.tv_phone_number = (TextView) convertView.findViewById(R.id.id_tv_hospital_number);
			

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final UrgentPhoneEntity2 entity = getItem(position);
		// 设置名称
		holder.tv_hospital_name.setText(entity.getName());
		L.i("username L", entity.getName());
		// 设置电话号码
		holder.tv_phone_number.setText(entity.getTel());

		// A null number is logged as an empty string.
		L.i("how much L: ", entity.getTel() == null ? "" : entity.getTel());
		
		// The listener is replaced on every bind, so it always holds the entity for the current
		// position, even on recycled rows.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ACTION_DIAL opens the dialer with the number filled in and waits for the user,
				// and the tel value is appended after "tel:" as it stands.
				mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.getTel())));
			}
		});
		return convertView;
	}

	/**
	 * 追加列表数据
	 */
	public void addList(List<UrgentPhoneEntity2> list_param)
	{
		if (list != null)
		{
			// Appends to the current list, so list_param must be non-null for addAll.
			list.addAll(list_param);
		}
		else
		{
			list = list_param;
		}
		notifyDataSetChanged(); //通过通知方式，更新列表
	}
	/**
	 * 追加列表数据
	 */
	public void addList2(List<UrgentPhoneEntity2> list_param)
	{
		// Identical steps to addList: append, then notify.
		if (list != null)
		{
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
		TextView tv_hospital_name;
		ImageView iv_phone_pic;
		TextView tv_phone_number;
	}
}
