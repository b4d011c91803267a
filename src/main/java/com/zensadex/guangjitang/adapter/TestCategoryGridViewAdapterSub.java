/*
 * Fills a grid with TypeLevel cells, each showing a name and a picture loaded through the
 * Universal Image Loader singleton with options built once in the constructor. Cells reuse a
 * ViewHolder stored as the view's tag. addList appends items and refreshes the grid. It uses the
 * same item_internal_lesson_gridview layout and view IDs as TestCategoryGridViewAdapter, so a
 * change to that layout affects both grids.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.entity.TypeLevel;

import java.util.ArrayList;
import java.util.List;

public class TestCategoryGridViewAdapterSub extends BaseAdapter {

	private Context mContext = null;
	private List<TypeLevel> list = new ArrayList<TypeLevel>();
	/**
	 * Passed to every displayImage call, so all cells share one placeholder and caching setup.
	 */
	private DisplayImageOptions options = null;

	public TestCategoryGridViewAdapterSub(Context mContext) {
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)	/* 设置图片Uri为空或是错误的时候显示的图片 */
				.showImageOnFail(R.drawable.kid_01)			/* 设置图片加载或解码过程中发生错误显示的图片 */
				.showImageOnLoading(R.drawable.kid_01)/* 设置图片在下载期间显示的图片 */
				.cacheInMemory(true) 						/* 设置下载的图片是否缓存在内存中 */
				.cacheOnDisc(true) 							/* 设置下载的图片是否缓存在SD卡中 */
				.resetViewBeforeLoading(true) 				/* 设置图片在下载前是否重置，复位 */
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TypeLevel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate once per cell slot and cache both views; recycled cells reuse the tagged holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_internal_lesson_gridview, null);
			holder = new ViewHolder();
			holder.iv_lesson_pic						= (ImageView) convertView.findViewById(R.id.id_iv_lesson_pic_1103);
			holder.tv_lesson_name						= (TextView) convertView.findViewById(R.id.id_tv_lesson_title_1103);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TypeLevel entity = getItem(position);
		// Rebinding a recycled cell starts a new load for its current image into the same
		// ImageView.
		ImageLoader.getInstance().displayImage(entity.image,
				holder.iv_lesson_pic, options);
		holder.tv_lesson_name.setText(entity.name);
		return convertView;
	}

	/**
	 * Appends items and notifies the grid; repeated calls add up rather than replace.
	 */
	public void addList(List<TypeLevel> list_param) {
		if (list != null) {
			this.list.addAll(list_param);
		} else {
			this.list = list_param;
		}
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_lesson_name;
		ImageView iv_lesson_pic;
	}
}
