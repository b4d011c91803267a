/*
 * ListView adapter for the doctors of a department who can be booked. Each row shows avatar, name,
 * department, hospital, remaining slots and three prices from a FindDocInsideDepEntity. The
 * booking button goes to registration payment through AppController with the doctor's fee, slot
 * count and did. Tapping elsewhere on the row opens AppointmentdoctortailsActivity for that
 * doctor. Rows are recycled through a ViewHolder, and addList appends data.
 */
package com.zensadex.guangjitang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.AppController;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.activity.AppointmentdoctortailsActivity;
import com.zensadex.guangjitang.entity.FindDocInsideDepEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 可挂号--详细科室医生列表适配器
 */
public class CanBeCalledDoctorDetailsListViewAdapter extends BaseAdapter {
	/** 上下文  */
	private Context mContext = null;
	/** 数据源  */
	private List<FindDocInsideDepEntity> list = new ArrayList<FindDocInsideDepEntity>();
	/** 显示头像的params */
    private DisplayImageOptions options;

    public CanBeCalledDoctorDetailsListViewAdapter(Context context){
    	this.mContext = context;
    	// Shows yishi_10 while an avatar loads, when loading fails and for an empty URI; avatars
    	// are cached in memory and on disk.
    	options = new DisplayImageOptions.Builder()
    	.showImageForEmptyUri(R.drawable.yishi_10)
    	.showImageOnFail(R.drawable.yishi_10)
    	.showImageOnLoading(R.drawable.yishi_10).cacheInMemory(true)
    	.cacheOnDisc(true).resetViewBeforeLoading(true).build();
    	L.i("enter", "进入--可挂号--医生--列表适配器");
    }
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FindDocInsideDepEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout width and height from the XML are
			// not applied and the ListView supplies default layout params.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_doctora_ppointment, null);			
			holder = new ViewHolder();
			//初始化组件
			holder.iv_doc_img = (CircularImage) convertView.findViewById(R.id.imdoctor03);//头像
			holder.tv_doc_name = (TextView) convertView.findViewById(R.id.tvname03);//姓名
			holder.tv_doc_ranks = (TextView) convertView.findViewById(R.id.tvpostion03);//职位
			holder.tv_doc_hospital = (TextView) convertView.findViewById(R.id.tvjop03);//医院科室
			holder.tv_left_number = (TextView) convertView.findViewById(R.id.tvopenings03);//剩余号源
			holder.tv_image_ask_price = (TextView) convertView.findViewById(R.id.tvtext03);//图文咨询价
			holder.tv_appointment_price = (TextView) convertView.findViewById(R.id.tvdate03);//预约价
			holder.tv_phone_ask_price = (TextView) convertView.findViewById(R.id.tvphone03);//电话价格
			holder.bt_appiontment_button = (Button) convertView.findViewById(R.id.ibtappoitment1);//预约按钮
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FindDocInsideDepEntity entity = getItem(position);
		holder.tv_doc_name.setText(entity.getName());
		holder.tv_doc_ranks.setText(entity.getDepartment());
		holder.tv_doc_hospital.setText(entity.getHospital());
		// Fee and slot count are read as public fields and get a unit suffix, so a fee of 30 shows
		// as "30元".
		holder.tv_appointment_price.setText(entity.registration_fee + "元");//预约价
		holder.tv_left_number.setText(entity.registration_num + "个");//剩余号源
		// Text consultation is priced per session and phone consultation per minute.
		holder.tv_image_ask_price.setText(entity.getWordsconsult() + "元/次");
		holder.tv_phone_ask_price.setText(entity.getTelconsult() + "元/分钟");
		//设置图片
		ImageLoader.getInstance().displayImage(entity.getImage(), holder.iv_doc_img, options);
		//给预约按钮设置点击事件
		holder.bt_appiontment_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//预约支付--直接填写信息
				AppController.gotoRegistionPay((Activity)mContext, entity.registration_fee, entity.registration_num, entity.getDid());
           
			}
		});
		//给预约医生主界面设置点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the entity's surgery value under "date" and its did under "key_doc_id" to
				// the doctor detail screen.
				Intent intent = new Intent(mContext,
						AppointmentdoctortailsActivity.class);
				intent.putExtra("date", entity.getSurgery());
				L.i("enter", entity.getSurgery());
				intent.putExtra("key_doc_id", entity.getDid());//DID
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}


	/**
	 * Caches the nine child views of a row so that recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		/** 头像 */
		public CircularImage iv_doc_img = null;
		/** 姓名 */
		public TextView tv_doc_name = null;
		/** 职位/职称 */
		public TextView tv_doc_ranks = null;
		/** 医院 */
		public TextView tv_doc_hospital = null;
		/** 剩余号源 */
		public TextView tv_left_number = null;
		/** 图文咨询价格 */
		public TextView tv_image_ask_price = null;
		/** 预约价格 */
		public TextView tv_appointment_price = null;
		/** 电话咨询价格 */
		public TextView tv_phone_ask_price = null;
		/** 预约按钮 */
		public Button bt_appiontment_button = null;
	}
	/**
	 * Appends to the existing entries instead of replacing them, then redraws the list.
	 */
	public void addList(List<FindDocInsideDepEntity> _list){
		if(list!=null){
			list.addAll(_list);
		}else{
			list = _list;
		}
		notifyDataSetChanged();
	}

}
