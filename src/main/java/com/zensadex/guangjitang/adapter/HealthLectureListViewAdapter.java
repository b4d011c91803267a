package com.zensadex.guangjitang.adapter;

import java.util.ArrayList;
import java.util.List;

import com.zensadex.guangjitang.entity.HealthLectureEntity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class HealthLectureListViewAdapter extends BaseAdapter {

	private List<HealthLectureEntity> list = new ArrayList<HealthLectureEntity>();

	public HealthLectureListViewAdapter(Context context, String title) {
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
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
