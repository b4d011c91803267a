/*
 * Shows a list of doctors, each row with a round photo, name, department, rank, hospital and
 * speciality, and opens that doctor's detail screen on tap. Rows come only from addList, which
 * appends to the internal list and refreshes the view; nothing here removes entries. getView
 * reuses rows through a ViewHolder kept as the view tag, and on each call it rebinds every field
 * and sets a fresh click listener.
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
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.activity.DoctordetailsActivity;
import com.zensadex.guangjitang.entity.XunYiWenYaoEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 循医问药-医生列表适配器
 * 
 */
public class ConsultationDoctorListViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private DisplayImageOptions options;
	/**
	 * Replaced by a new intent on every click.
	 */
	private Intent intent = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<XunYiWenYaoEntity> list = new ArrayList<XunYiWenYaoEntity>();
	/**
	 * Overwritten with each row's name as that row is bound, so it only ever holds the name of the
	 * last bound row.
	 */
	private String userName = null;

	public ConsultationDoctorListViewAdapter(Context context) {
		mContext = context;

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.yishi_10)
				.showImageOnFail(R.drawable.yishi_10)
				.showImageOnLoading(R.drawable.yishi_10).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public XunYiWenYaoEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the root's layout attributes from
			// the file apply in the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor,
					parent, false);
			holder = new ViewHolder();
			holder.sv_my_doc_Image = (CircularImage) convertView
					.findViewById(R.id.id_sv_doc_image);
			holder.tv_doctor_name = (TextView) convertView
					.findViewById(R.id.id_tv_doctor_name);
			holder.tv_keshi = (TextView) convertView.findViewById(R.id.id_tv_keshi);
			holder.tv_zhichen = (TextView) convertView.findViewById(R.id.id_tv_zhichen);
			holder.tv_hospital = (TextView) convertView
					.findViewById(R.id.id_tv_hospital);
			holder.tv_shanchanglingyu = (TextView) convertView
					.findViewById(R.id.id_tv_shanchanglingyu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final XunYiWenYaoEntity entity = getItem(position);
		// The stored image path is passed through Utils.getFullUrl before loading, and the
		// yishi_10 drawable shows until then or on failure.
		imageLoader.displayImage(Utils.getFullUrl(entity.getImage()),
				holder.sv_my_doc_Image, options);

		userName = entity.getName();
		L.i("userName for adapter is : ", userName);
		holder.tv_doctor_name.setText(entity.getName());
		holder.tv_keshi.setText(entity.getDepartment());
		holder.tv_zhichen.setText(entity.getRanks());
		holder.tv_hospital.setText(entity.getHospital());
		holder.tv_shanchanglingyu.setText(entity.getSpeciality());

		// A new listener is set on every bind. It captures this row's entity, so a reused row
		// opens the doctor it now shows, sent as key_doc_id.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(mContext, DoctordetailsActivity.class);
				intent.putExtra("key_doc_id", entity.getDid());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		CircularImage sv_my_doc_Image = null;
		TextView tv_doctor_name = null;
		TextView tv_keshi = null;
		TextView tv_zhichen = null;
		TextView tv_hospital = null;
		TextView tv_shanchanglingyu = null;
		ImageView iv_ads_01 = null;
	}

	/**
	 * Appends rather than replaces, so adding the same page twice lists those doctors twice. The
	 * field starts non-null; the else branch adopts the given list by reference only if the field
	 * is null.
	 */
	public void addList(List<XunYiWenYaoEntity> list) {
		if (this.list != null) {
			this.list.addAll(list);
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}
}
