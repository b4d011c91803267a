/*
 * Lists purchase query entities in inventory-query rows, showing a shop name, a quantity and a
 * total amount. addList appends entities and refreshes. getView inflates a row once, caches its
 * TextViews in a ViewHolder stored in the row's tag, and rebinds the three looked-up fields on
 * each call.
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

public class SellQureyAdapter extends BaseAdapter{
	/**
	 * Starts empty and non-null, so the list shows no rows until addList is called.
	 */
	private List<PurchaseQureyEntity>list = new ArrayList<PurchaseQureyEntity>();
	private Context mContext;
	//未使用
	private DisplayImageOptions options; 
	
	public SellQureyAdapter(Context mContext){
		this.mContext = mContext;
		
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
		
		// Every row reports the same id, 0.
		return 0;
	}
	
	public class ViewHolder {
		
		TextView mtv_inventor_shop_name,mtv_product_namer,mtv_purchase_number,mtv_purchase_unit,mtv_purchase_price,mtv_purchase_total_price;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// A null parent means the root layout params from the XML are not resolved against the
			// list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_query, null);
			holder = new ViewHolder();
			holder.mtv_inventor_shop_name=(TextView) convertView.findViewById(R.id.tv_inventor_shop_name);
			// The quantity and total are read from views whose ids belong to the inventory layout
			// this row inflates.
			holder.mtv_purchase_number=(TextView) convertView.findViewById(R.id.tv_inventory_number);
			holder.mtv_purchase_total_price=(TextView) convertView.findViewById(R.id.tv_inventry_total_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final PurchaseQureyEntity entity = getItem(position);
		// Any exception while binding is printed and swallowed, so the row is still returned with
		// whatever fields were set before the failure.
		try {
			L.i("username L", entity.getSpmch());
			// Concatenating with "" turns the value into text, so a null quantity is shown as the
			// word null.
			holder.mtv_purchase_number.setText(""+entity.getShl());
			L.i("how much L: ", entity.getShl());
			holder.mtv_inventor_shop_name.setText(entity.getDwmch());
			holder.mtv_purchase_total_price.setText(""+entity.getJe());
			
		} catch (Exception e) {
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
	 * Appends to the existing items and refreshes; the same entity passed twice appears twice.
	 */
	public void addList(List<PurchaseQureyEntity>list){
		if(this.list != null){
			this.list.addAll(list);
		}
		else{
			this.list = list;
		}
		notifyDataSetChanged();
	}
}
