/*
 * Fills a grid of convenience services and always adds one fixed emergency-phone cell after them.
 * getCount reports one more cell than there are entities. getView binds an entity to every
 * position below the list size and binds the fixed cell to the last position. Both kinds of cell
 * share one layout and holder, so a recycled view of either kind can be rebound as the other.
 * Entities arrive only through addList, which appends them and refreshes the grid.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.UrgentPhoneActivity;
import com.zensadex.guangjitang.activity.WebViewForConvenienceServiceActivity;
import com.zensadex.guangjitang.entity.ConvenienceServiceGridViewEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康社区--便民服务Grid适配器
 * 
 */
public class ConvenienceServiceGridViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ConvenienceServiceGridViewEntity> list = new ArrayList<ConvenienceServiceGridViewEntity>();
	private DisplayImageOptions options;

	public ConvenienceServiceGridViewAdapter(Context context) {
		mContext = context;
		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.kid_01)
		.showImageOnFail(R.drawable.kid_01)
		.showImageOnLoading(R.drawable.kid_01)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();
		L.i("enter", "健康社区--便民服务--适配器");
	}

	@Override
	public int getCount() {
		// With five entities the grid has six cells: positions 0–4 are services and position 5 is
		// the emergency-phone cell. With a null or empty list, only that cell shows.
		return list == null ? 1 : list.size()+1;
	}

	@Override
	public ConvenienceServiceGridViewEntity getItem(int position) {
		// Valid only for positions below the list size; the extra last position has no entity
		// behind it.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The branch is chosen by position, so the fixed cell stays last however many entities are
		// loaded.
		if(list != null && (position < list.size())){
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			// Inflated without a parent, so layout attributes on the file's root view are not
			// applied and the grid supplies its own defaults.
			convertView = mInflater.inflate(R.layout.item_convenience_service, null);
			holder = new ViewHolder();

			holder.iv_service_image = (ImageView) convertView
					.findViewById(R.id.id_iv_convenience_service);
			holder.tv_service_name = (TextView) convertView
					.findViewById(R.id.id_tv_service_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ConvenienceServiceGridViewEntity entity = getItem(position);
		// The icon URL is loaded as is. The kid_01 drawable shows while it loads, on failure, or
		// for an empty URL.
		ImageLoader.getInstance().displayImage(entity.getIndex_url(), holder.iv_service_image, options);
		holder.tv_service_name.setText(entity.getTitle());
		// Set on every bind, so a recycled cell, even one that last showed the emergency-phone
		// entry, opens this service. A null URL or title is sent to the web view screen as an
		// empty string.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WebViewForConvenienceServiceActivity.class);
				intent.putExtra("key_open_url",entity.getUrl() == null ? "" : entity.getUrl());
				intent.putExtra("title",entity.getTitle() == null ? "" : entity.getTitle());
				L.i("enter", entity.getTitle());
				mContext.startActivity(intent);
				
			}
		});
		}else{
			// 列表末尾固定显示“应急电话”入口
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				convertView = mInflater.inflate(R.layout.item_convenience_service, null);
				holder = new ViewHolder();

				holder.iv_service_image = (ImageView) convertView
						.findViewById(R.id.id_iv_convenience_service);
				holder.tv_service_name = (TextView) convertView
						.findViewById(R.id.id_tv_service_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Set directly rather than through the image loader, from a drawable bundled with the
			// app.
			holder.iv_service_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yingjidianhua_17));
			holder.tv_service_name.setText("应急电话");
			// Replaces any service listener the recycled view carried, so this cell always opens
			// the emergency-phone screen.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, UrgentPhoneActivity.class);
					mContext.startActivity(intent);					
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_service_image = null;
		TextView tv_service_name = null;
	}

	/**
	 * New entities land before the fixed cell, which stays last because getCount adds one to the
	 * list size.
	 */
	public void addList(List<ConvenienceServiceGridViewEntity> list) {
		if (this.list != null) {
			this.list.addAll(list);
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}
}
