/*
 * Feeds a ListView of doctors in one department: each row shows a round photo, name, department,
 * rank, hospital, speciality, two consultation prices, a served count and a recommended count, and
 * tapping a row opens the doctor detail screen for that doctor. Callers create the adapter with a
 * Context, then push entities through addList, which appends them and asks the list to redraw.
 * getView inflates a row once, keeps its child views in a ViewHolder stored as the view tag, and
 * rebinds those cached views for every position the list reuses the row for.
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
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.activity.DoctordetailsActivity;
import com.zensadex.guangjitang.entity.FindDocInsideDepEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 科室的医生列表适配器
 */
public class FindDocInsideDepListViewAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 and nothing is drawn until addList is called.
	 */
	private List<FindDocInsideDepEntity> list = new ArrayList<FindDocInsideDepEntity>();
	private DisplayImageOptions options;
	
	public FindDocInsideDepListViewAdapter(Context mContext) {
		this.mContext = mContext;
		// Uses one placeholder drawable while a photo loads, when the URL is empty and when
		// loading fails, and caches images in memory and on disk; resetViewBeforeLoading clears a
		// reused row's old photo before the new one arrives.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)
				.showImageOnFail(R.drawable.kid_01)
				.showImageOnLoading(R.drawable.kid_01).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入科室的医生列表适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FindDocInsideDepEntity getItem(int position) {
		// Positions come from the list widget and stay below getCount; any other index throws
		// IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			// With a null root the item layout's own root layout parameters are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctorfind, null);
			holder = new ViewHolder();
			holder.iv_dep_doc_image = (CircularImage)convertView.findViewById(R.id.id_im_dep_doctor);
			holder.tv_dep_doc_name = (TextView)convertView.findViewById(R.id.id_tv_dep_doc_name);
			holder.tv_dep_doc_keshi = (TextView)convertView.findViewById(R.id.id_tv_dep_keshi);
			holder.tv_dep_doc_ranks = (TextView)convertView.findViewById(R.id.id_tv_dep_ranks);
			holder.tv_dep_hospital = (TextView)convertView.findViewById(R.id.id_tv_dep_hospital);
			holder.tv_dep_shanchang = (TextView)convertView.findViewById(R.id.id_tv_dep_shanchang);
			holder.tv_dep_image_ask_price = (TextView)convertView.findViewById(R.id.id_tv_image_ask_price);
			holder.tv_dep_phone_ask_price = (TextView)convertView.findViewById(R.id.id_tv_phone_ask_price);
			holder.tv_service_num = (TextView)convertView.findViewById(R.id.tv_service_num);
			holder.tv_recommand_num = (TextView)convertView.findViewById(R.id.tv_recommand_num);
			convertView.setTag(holder);
		}else{
			// A reused row already carries the holder set when it was first inflated, so no
			// findViewById lookups repeat.
			holder = (ViewHolder)convertView.getTag();
		}
		
		final FindDocInsideDepEntity entity = getItem(position);
		ImageLoader.getInstance().displayImage(entity.getImage(), holder.iv_dep_doc_image, options);
		holder.tv_dep_doc_name.setText(entity.getName());
		holder.tv_dep_doc_keshi.setText(entity.getDepartment());
		holder.tv_dep_doc_ranks.setText(entity.getRanks());
		holder.tv_dep_hospital.setText(entity.getHospital());
		holder.tv_dep_shanchang.setText(entity.getSpeciality());
		// Unit suffixes are appended to the raw values: a per-consultation unit on the first
		// price, a per-minute unit on the phone price and a people unit on the served count.
		holder.tv_dep_image_ask_price.setText(entity.getWordsconsult() + "元/次");
		holder.tv_dep_phone_ask_price.setText(entity.getTelconsult() + "元/分钟");
		holder.tv_service_num.setText(entity.getNum_service() + "人");
		holder.tv_recommand_num.setText(entity.getNum_recommended());
		// A new listener is set on each bind so that a reused row opens the doctor it now shows;
		// the final entity is what the listener captures.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,DoctordetailsActivity.class);
				i.putExtra("key_doc_id", entity.getDid());
				mContext.startActivity(i);
			}
		});
		return convertView;
	}
	
	/**
	 * Appends in order with no de-duplication, so the same page passed twice shows twice; a null
	 * argument makes addAll throw, and the else branch adopts the caller's list object itself as
	 * the backing list. notifyDataSetChanged makes the list query getCount and getView again.
	 */
	public void addList(List<FindDocInsideDepEntity> list_param){
		if (list != null){
			list.addAll(list_param);
		}else{
			list = list_param;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the ten child views looked up once per inflated row.
	 */
	class ViewHolder{
		CircularImage iv_dep_doc_image;
		TextView tv_dep_doc_name;
		TextView tv_dep_doc_keshi;
		TextView tv_dep_doc_ranks;
		TextView tv_dep_hospital;
		TextView tv_dep_shanchang;
		TextView tv_dep_image_ask_price;
		TextView tv_dep_phone_ask_price;
		TextView tv_service_num;
		TextView tv_recommand_num;
	}

}
