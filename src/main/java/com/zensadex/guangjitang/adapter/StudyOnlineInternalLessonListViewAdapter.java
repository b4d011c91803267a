/*
 * Lists lesson titles in item_internal_lesson_title__list rows, reusing rows through a ViewHolder
 * stored as the view's tag. addList appends lessons and refreshes the list. Tapping a row opens
 * StudyOnlineLoginedText with the lesson's lid, title and content passed as intent extras.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.StudyOnlineLoginedText;
import com.zensadex.guangjitang.entity.StudyOnlineOpenLessonEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

public class StudyOnlineInternalLessonListViewAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Lessons in order of addition; getCount is 0 until addList is called.
	 */
	private List<StudyOnlineOpenLessonEntity> list = new ArrayList<StudyOnlineOpenLessonEntity>();
	private DisplayImageOptions options = null;

	public StudyOnlineInternalLessonListViewAdapter(Context mContext) {
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)	/* 设置图片Uri为空或是错误的时候显示的图片 */
				.showImageOnFail(R.drawable.kid_01)			/* 设置图片加载或解码过程中发生错误显示的图片 */
				.showImageOnLoading(R.drawable.kid_01)/* 设置图片在下载期间显示的图片 */
				.cacheInMemory(true) 						/* 设置下载的图片是否缓存在内存中 */
				.cacheOnDisc(true) 							/* 设置下载的图片是否缓存在SD卡中 */
				.resetViewBeforeLoading(true) 				/* 设置图片在下载前是否重置，复位 */
				.build();
		L.i("enter", "进入--在线学习--内部课--课题列表适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public StudyOnlineOpenLessonEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate once per row slot and cache the title view; later calls reuse the holder stored
		// as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_internal_lesson_title__list, null);
			holder = new ViewHolder();
			holder.tv_internal_lesson_title						= (TextView) convertView.findViewById(R.id.id_tv_study_title_02);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StudyOnlineOpenLessonEntity entity = getItem(position);
		holder.tv_internal_lesson_title.setText(entity.getTitle());
		// The whole row is the tap target; the listener is set again on every call, so it holds
		// the entity at this position.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, StudyOnlineLoginedText.class);
				// The keys key_lid, key_open_lesson_title and key_open_lesson_content tie this
				// adapter to the opened screen, so renaming a key needs the same change wherever
				// it is read.
				intent.putExtra("key_lid", entity.getLid());
				intent.putExtra("key_open_lesson_title", entity.getTitle());
				intent.putExtra("key_open_lesson_content", entity.getContent());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Appends the lessons, then notifies the list so it asks again for getCount and getView.
	 */
	public void addList(List<StudyOnlineOpenLessonEntity> list_param) {
		if (list != null) {
			this.list.addAll(list_param);
		} else {
			this.list = list_param;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the single title view looked up when the row was inflated.
	 */
	class ViewHolder {
		TextView tv_internal_lesson_title;
	}
}
