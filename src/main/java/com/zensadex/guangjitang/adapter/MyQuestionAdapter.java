package com.zensadex.guangjitang.adapter;

import java.util.List;

import com.zensadex.guangjitang.entity.Message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MyQuestionAdapter extends BaseAdapter {

	private List<Message> list;

	public MyQuestionAdapter(Context context, List<Message> list) {
		this.list = list;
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
