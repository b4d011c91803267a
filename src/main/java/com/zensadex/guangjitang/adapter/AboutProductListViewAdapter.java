/*
 * ListView adapter for the related-products list. Each row shows a product image, name and
 * manufacturer from an AboutProductListViewEntity, and tapping a row opens AboutProductDetail with
 * that product's cgid. Rows are recycled through a ViewHolder stored in the view's tag, and
 * addList appends new entities and redraws the list.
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
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.activity.AboutProductDetail;
import com.zensadex.guangjitang.entity.AboutProductListViewEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关产品列表区域的适配器
 * 
 * 相关产品列表区域的适配器作为ListView的适配器使用
 */
public class AboutProductListViewAdapter extends BaseAdapter {
	/** 上下文 */
	private Context mContext = null;
	private List<AboutProductListViewEntity> list = new ArrayList<AboutProductListViewEntity>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public AboutProductListViewAdapter(Context context) {
		this.mContext = context;
		// Shows yishi_10 while an image loads, when loading fails and for an empty URI; loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.yishi_10)
				.showImageOnFail(R.drawable.yishi_10)
				.showImageOnLoading(R.drawable.yishi_10).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入--健康工具--疫苗管理--相关产品--列表适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AboutProductListViewEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// Inflating against the parent with attachToRoot false applies the row root's layout
		// params from the XML while leaving it to the ListView to attach the row.
		if (convertView == null) {
			convertView = (View) LayoutInflater.from(mContext).inflate(
					R.layout.item_about_product_list_lookslike, viewGroup,
					false);
			holder = new ViewHolder();
			holder.iv_product_pic = (ImageView) convertView.findViewById(R.id.id_iv_product_pic);
			holder.tv_product_name = (TextView) convertView.findViewById(R.id.title_vaccine);
			holder.tv_product_factory = (TextView) convertView.findViewById(R.id.info_vaccine);
			convertView.setTag(holder);
		} else {
			// Recycled row: reuse the cached child views instead of searching the layout again.
			holder = (ViewHolder) convertView.getTag();
		}
		final AboutProductListViewEntity entity = getItem(position);
		// The stored index_url goes through Utils.getFullUrl before loading, and
		// resetViewBeforeLoading clears a recycled row's previous image first.
		imageLoader.displayImage(Utils.getFullUrl(entity.getIndex_url()), holder.iv_product_pic, options);
		holder.tv_product_name.setText(entity.getName());
		holder.tv_product_factory.setText(entity.getManufacturer());
		// 设置点击事件
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, AboutProductDetail.class);
				intent.putExtra("key_cgid_01", entity.getCgid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView iv_product_pic = null;
		public TextView tv_product_name = null;
		public TextView tv_product_factory = null;
	}
	/**
	 * Appends rather than replaces, so repeated calls add up entries in order; each call redraws
	 * the whole list.
	 */
	public void addList(List<AboutProductListViewEntity> _list){
		if(list!=null){
			list.addAll(_list);
		}else{
			list = _list;
		}
		notifyDataSetChanged();
	}

}
