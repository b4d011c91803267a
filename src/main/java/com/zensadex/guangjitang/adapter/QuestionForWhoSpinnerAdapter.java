/*
 * Shows profile entities as doctor-appointment rows, binding only the name from each entity.
 * addList appends data and refreshes the list. getView inflates a row once and keeps its views in
 * a ViewHolder stored in the row's tag, so a recycled row skips the lookups. Tapping the row's
 * button opens AppointmentAddfillActivity and tapping the row opens
 * AppointmentdoctortailsActivity; neither intent carries extras, so the opened screen is told
 * nothing about which row was chosen.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.AppointmentAddfillActivity;
import com.zensadex.guangjitang.activity.AppointmentdoctortailsActivity;
import com.zensadex.guangjitang.entity.GetProfileListEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

public class QuestionForWhoSpinnerAdapter extends BaseAdapter{
	/**
	 * Starts as an empty, non-null list, so getCount returns 0 until addList is first called.
	 */
	private List<GetProfileListEntity>list = new ArrayList<GetProfileListEntity>();
	private Context mContext;
	//未使用
	private DisplayImageOptions options; 
	
	public QuestionForWhoSpinnerAdapter(Context mContext){
		this.mContext = mContext;
		// The same drawable is used for an empty URI, a failed load and while loading; images are
		// cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.yishi_10) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.yishi_10) // 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.yishi_10)
		.cacheInMemory(true) 
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();
		L.i("enter", "进入--可挂号--医生--列表适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GetProfileListEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so a row's id changes if items are added before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			// Inflating with a null parent means the root layout params from the XML are not
			// resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctora_ppointment, null);
			holder = new ViewHolder();
			//医生头像
			holder.iv_doc_img = (ImageView) convertView.findViewById(R.id.imdoctor03);
			//医生姓名
			holder.tv_doc_name = (TextView)convertView.findViewById(R.id.tvname03);
			//医生职位
			holder.tv_doc_ranks = (TextView)convertView.findViewById(R.id.tvpostion03);
			//医生所属医院
			holder.tv_doc_hospital = (TextView)convertView.findViewById(R.id.tvjop03);
			//剩余号的数量
			holder.tv_left_number = (TextView)convertView.findViewById(R.id.tvopenings03);
			//图文咨询费用
			holder.tv_image_ask_price = (TextView)convertView.findViewById(R.id.tvtext03);
			//预约挂号费用
			holder.tv_appointment_price = (TextView)convertView.findViewById(R.id.tvdate03);
			//电话咨询费用
			holder.tv_phone_ask_price = (TextView)convertView.findViewById(R.id.tvphone03);
			//预约
			holder.bt_appiontment_button = (Button)convertView.findViewById(R.id.ibtappoitment1);
			convertView.setTag(holder);
		}else {
			// A recycled row already carries its holder, so findViewById runs only once per
			// inflated view.
			holder = (ViewHolder)convertView.getTag();
		}
		final GetProfileListEntity entity = getItem(position);
		// Only the name is bound; the other holder views are never set here and keep what the
		// layout gives them.
		holder.tv_doc_name.setText(entity.getName());
		// Both listeners are set again on every bind, replacing the old ones, so a recycled row
		// does not keep a listener from its previous position.
		holder.bt_appiontment_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AppointmentAddfillActivity.class);
				mContext.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(mContext,AppointmentdoctortailsActivity.class);
				mContext.startActivity(intent1);
			}
		});
		return convertView;
	}
	/**
	 * Caches the row's child views so each bind can set them without searching the view tree.
	 */
	public final class ViewHolder{
		public ImageView iv_doc_img;
		public TextView tv_doc_name;
		public TextView tv_doc_ranks;
		public TextView tv_doc_hospital;
		public TextView tv_left_number;
		public TextView tv_image_ask_price;
		public TextView tv_appointment_price;
		public TextView tv_phone_ask_price;
		public Button bt_appiontment_button;
	}
	/**
	 * Appends to the current items rather than replacing them, so calling it twice with the same
	 * list shows each entry twice; notifyDataSetChanged then makes the list rebind its rows.
	 */
	public void addList(List<GetProfileListEntity>list){
		if(this.list != null){
			this.list.addAll(list);
		}
		else{
			this.list = list;
		}
		notifyDataSetChanged();
	}

}
