/*
 * Shows lectures as rows of picture, title, and a line with speaker and time. addList appends
 * entities and refreshes the list. getView reuses row views through a ViewHolder kept in each
 * view's tag, and gives every bound row a fresh click listener.
 */
package com.zensadex.guangjitang.adapter;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.HealthLectureProfessorClassDetail;
import com.zensadex.guangjitang.entity.HealthLectureEntity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 健康讲座列表适配器：图片、标题、主讲人与时间；点击进入讲座详情（extra "id" = lid）
 */
public class HealthLectureListViewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Only grows: addList appends, so passing the same data twice shows each lecture twice.
	 */
	private List<HealthLectureEntity> list = new ArrayList<HealthLectureEntity>();
	/**
	 * One placeholder serves for a missing URL, a failed load and the time while loading.
	 * resetViewBeforeLoading clears a recycled row's old picture before the new one arrives.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.kid_01)
			.showImageOnFail(R.drawable.kid_01)
			.showImageOnLoading(R.drawable.kid_01).cacheInMemory(true)
			.cacheOnDisc(true).resetViewBeforeLoading(true).build();

	public HealthLectureListViewAdapter(Context context, String title) {
		mContext = context;
	}

	public void addList(List<HealthLectureEntity> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HealthLectureEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when none is recycled, and the holder saves the three
		// findViewById lookups for later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_lecture, parent, false);
			holder = new ViewHolder();
			holder.iv_lesson_image = (ImageView) convertView.findViewById(R.id.id_iv_lesson_pic);
			holder.tv_lesson_title = (TextView) convertView.findViewById(R.id.id_tv_lesson_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HealthLectureEntity entity = getItem(position);
		ImageLoader.getInstance().displayImage(entity.getIndex_url(), holder.iv_lesson_image, options);
		holder.tv_lesson_title.setText(entity.getTitle());
		// Speaker and time are joined with a full-width space after the "主讲：" label.
		holder.tv_time.setText("主讲：" + entity.getSpeaker() + "　" + entity.getTime());
		// The listener is set on every bind and captures this position's entity, so a recycled row
		// opens the lecture it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HealthLectureProfessorClassDetail.class);
				intent.putExtra("id", entity.getLid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_lesson_image;
		TextView tv_lesson_title;
		TextView tv_time;
	}
}
