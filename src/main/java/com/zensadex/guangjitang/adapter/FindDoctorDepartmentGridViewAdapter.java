/*
 * Feeds a grid of departments: each cell shows a department picture and name, and tapping a cell
 * opens the doctor-finding screen for that department. Data arrives through addList, which appends
 * and triggers a redraw. getView inflates a cell once, keeps its image and text views in a
 * ViewHolder held as the view tag, and rebinds them for each reused position.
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
import com.zensadex.guangjitang.activity.FinddoctorActivity;
import com.zensadex.guangjitang.entity.FindDocDepartmentEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 名医馆-九宫格显示科室的列表-适配器
 */
public class FindDoctorDepartmentGridViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private DisplayImageOptions options;
	private List<FindDocDepartmentEntity> list = new ArrayList<FindDocDepartmentEntity>();
	
	public FindDoctorDepartmentGridViewAdapter(Context context) {
		mContext = context;
		// Shows the same placeholder while loading, for an empty URL and on failure; images are
		// cached in memory and on disk, and a reused cell's old image is cleared before the new
		// load.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)
				.showImageOnFail(R.drawable.kid_01)
				.showImageOnLoading(R.drawable.kid_01).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入名医馆科室九宫格（GridView）适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FindDocDepartmentEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All cells share id 0; only position identifies them.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// Inflated without a parent, so the cell layout's root layout parameters are dropped.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finddepartment_new, null);
			holder = new ViewHolder();
			holder.iv_department_image = (ImageView)convertView.findViewById(R.id.id_iv_department_new);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final FindDocDepartmentEntity entity = getItem(position);
		holder.text.setText(entity.getName());
		ImageLoader.getInstance().displayImage(entity.getImage(), holder.iv_department_image, options);
		// Rebound on every call so a recycled cell launches the department it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(mContext,FinddoctorActivity.class);
				// The department id travels under "key_eid", and a fixed message text goes under
				// "toast".
				i.putExtra("key_eid", entity.getEid());
				L.i("key_eid", entity.getEid());
				i.putExtra("toast", "此科室暂无医生");
				mContext.startActivity(i);
			}
		});
		return convertView;
	}
	
	/**
	 * Appends without de-duplication; the else branch takes over the caller's list object itself,
	 * and a null argument throws from addAll.
	 */
	public void addList(List<FindDocDepartmentEntity> list_param){
		if (list != null){
			list.addAll(list_param);
		}else{
			list = list_param;
		}
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView iv_department_image;
		TextView text;
	}

}
