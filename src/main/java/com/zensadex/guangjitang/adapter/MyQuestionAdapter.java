/*
 * Shows a list of Message objects as chat bubbles in a ListView. getItemViewType sorts each row
 * into one of two view types. getView inflates the matching layout only when no recycled view is
 * passed in, which works because getViewTypeCount of 2 makes the ListView hand back views of the
 * same type. Both layouts must contain a TextView with id tv.
 */
package com.zensadex.guangjitang.adapter;

import java.util.List;

import com.zensadex.guangjitang.entity.Message;

import com.zensadex.guangjitang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Chat rows: type 1 (the user's own message) is a bubble on the right, any other type (the reply)
 * a bubble on the left.
 */
public class MyQuestionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as the caller's own list, not a copy, so later changes to it change what getCount and
	 * getView see.
	 */
	private List<Message> list;

	public MyQuestionAdapter(Context context, List<Message> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getType() == 1 ? 1 : 0;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getItemViewType(position) == 1
					? R.layout.item_list_right_text : R.layout.item_list_left_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv)).setText(list.get(position).getValue());
		return convertView;
	}
}
