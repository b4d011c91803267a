/*
 * Lists the reviews of one doctor. Each row shows a partly masked username, a satisfaction value
 * and the review text. Rows are reused through a ViewHolder stored as the view tag. addList
 * appends a page of reviews, addList2 replaces every row with the given ones, and both refresh the
 * list afterwards.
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
import com.zensadex.guangjitang.entity.DoctorDetailsEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康社区--循医问药--医生详情页--点评列表适配器
 * 
 */
public class DoctorDetailsListViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<DoctorDetailsEntity> list = new ArrayList<DoctorDetailsEntity>();
	private DisplayImageOptions options;

	public DoctorDetailsListViewAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.kid_01)
		.showImageOnFail(R.drawable.kid_01)
		.showImageOnLoading(R.drawable.kid_01)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();
		L.i("enter", "进入医生列表后的医生详情适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DoctorDetailsEntity getItem(int position) {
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
			// Inflated without a parent, so layout attributes on the file's root view are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assess,
					null);
			holder = new ViewHolder();

			holder.tv_username_number = (TextView) convertView
					.findViewById(R.id.tvnumber);
			holder.tv_satisfied_how_much = (TextView) convertView
					.findViewById(R.id.tvpostion);
			holder.tv_commit_content = (TextView) convertView
					.findViewById(R.id.tvassess);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DoctorDetailsEntity entity = getItem(position);
		
		// 用户名部分打码显示
		try {
			// Shows characters 0–2 and 8–10 of the username with five asterisks between them. For
			// example, "abcdefghijk" becomes "abc*****ijk". A name shorter than 11 characters
			// throws, the exception is caught, and the name is shown as it is.
			holder.tv_username_number.setText(entity.getUsername().substring(0, 3)
					+ "*****" + entity.getUsername().substring(8, 11));
		} catch (Exception e) {
			e.printStackTrace();
			holder.tv_username_number.setText(entity.getUsername());
		}
		L.i("username L", entity.getUsername());
		// The satisfaction value is shown exactly as the entity holds it, with no conversion.
		holder.tv_satisfied_how_much.setText(entity.getSatisfied());
		L.i("how much L: ", entity.getSatisfied());
		holder.tv_commit_content.setText(entity.getContent());

		// The listener's body is empty, so tapping a review row does nothing.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_username_number = null;
		TextView tv_satisfied_how_much = null;
		TextView tv_commit_content = null;

	}

	/**
	 * Meant for loading further pages: existing reviews stay, and the new ones follow them. If the
	 * field is null, the given list is adopted by reference.
	 */
	public void addList(List<DoctorDetailsEntity> list) {
		if (this.list != null) {
			this.list.addAll(list);
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}
	
	//刷新
	public void addList2(List<DoctorDetailsEntity> list) {
		if (this.list != null) {
			this.list.clear();
			this.list.addAll(list);
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}

}
