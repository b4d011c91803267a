/*
 * Shows purchase query results, one row per PurchaseQureyEntity, with its spmch, shl, dj, dwmch
 * and je values written into five text views. Rows arrive via addList or addList2, which both
 * append to the same list and ask the list view to redraw. getView fills recycled rows through a
 * ViewHolder.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.entity.PurchaseQureyEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

public class PurchaseQureyAdapter extends BaseAdapter {
	/**
	 * Starts empty and non-null, so both add methods append and rows only accumulate.
	 */
	private List<PurchaseQureyEntity> list = new ArrayList<PurchaseQureyEntity>();
	private Context mContext;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	public PurchaseQureyAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01) // 空图片或空地址默认图片
				.showImageOnFail(R.drawable.kid_01) // 加载失败默认图片
				.showImageOnLoading(R.drawable.kid_01).cacheInMemory(true) // 缓存启用
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PurchaseQureyEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A row is inflated and its five views cached only when nothing is offered for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_purchase_query2, null);
			holder = new ViewHolder();
			holder.mtv_product_namer = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			holder.mtv_purchase_number = (TextView) convertView
					.findViewById(R.id.tv_purchase_number);
			holder.mtv_purchase_price = (TextView) convertView
					.findViewById(R.id.tv_purchase_price);
			holder.mtv_purchase_total_price = (TextView) convertView
					.findViewById(R.id.tv_purchase_total_price);
			holder.mtv_purchase_unit = (TextView) convertView
					.findViewById(R.id.tv_purchase_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PurchaseQureyEntity entity = getItem(position);
		// Any exception while reading the entity or setting text is printed and swallowed, so the
		// row is still returned. Views after the failing call keep whatever text the recycled row
		// held before.
		try
		{
		holder.mtv_product_namer.setText(entity.getSpmch());
			L.i("username L", entity.getSpmch());
		// Appending an empty string hands setText a string. If the value is an int, this keeps
		// setText(int) from taking it as a string resource id.
		holder.mtv_purchase_number.setText(entity.getShl()+"");
			L.i("how much L: ", entity.getShl());
		holder.mtv_purchase_price.setText(entity.getDj()+"");
		holder.mtv_purchase_unit.setText(entity.getDwmch());
		holder.mtv_purchase_total_price.setText(entity.getJe()+"");}catch (Exception e){
			e.printStackTrace();
		}
	   

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * 添加
	 *
	 * @param list_param
	 */
	public void addList(List<PurchaseQureyEntity> list_param) {
		// Appends then redraws. A null argument makes addAll throw NullPointerException.
		if (list != null) {
			list.addAll(list_param);
		} else {
			list = list_param;
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 *
	 * @param list_param
	 */
	public void addList2(List<PurchaseQureyEntity> list_param) {
		// Works like addList: it appends to the same list and redraws.
		if (list != null) {
			list.addAll(list_param);
		} else {
			list = list_param;
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView mtv_purchase_total_price;
		TextView mtv_product_namer;
		TextView mtv_purchase_unit;
		TextView mtv_purchase_number;
		TextView mtv_purchase_price;
	}
}
