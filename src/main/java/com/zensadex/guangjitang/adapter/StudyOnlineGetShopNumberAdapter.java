/*
 * Shows entity names in item_shop_name rows, reusing rows through a ViewHolder stored as the
 * view's tag. addList appends entities and refreshes the list. Tapping a row only shows a short
 * toast naming that entry; the adapter keeps no selection state.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.entity.StudyOnlineGetShopNumberEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

public class StudyOnlineGetShopNumberAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Rows shown in order of addition; empty until addList is called.
	 */
	private List<StudyOnlineGetShopNumberEntity> list = new ArrayList<StudyOnlineGetShopNumberEntity>();

	public StudyOnlineGetShopNumberAdapter(Context mContext) {
		this.mContext = mContext;
		L.i("TAG", "进入--健康社区--在线学习--内部课--登录页面--适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public StudyOnlineGetShopNumberEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate once per row slot and cache the name view; recycled rows reuse the tagged
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shop_name, null);
			holder = new ViewHolder();
			holder.tv_shop_name						= (TextView) convertView.findViewById(R.id.id_shop_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StudyOnlineGetShopNumberEntity entity = getItem(position);
		// A null name is shown as an empty string.
		holder.tv_shop_name.setText(entity.getName() == null ? "" : entity.getName());
		// Rebound on every getView, so the toast names the entity now at this position, e.g.
		// tapping row 2 shows row 2's name; a null name gives only the fixed prefix.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.showShort(mContext, "您选择了" + (entity.getName() == null ? "" : entity.getName()));
			}
		});
		return convertView;
	}

	/**
	 * Calls add up rather than replace, and each one triggers a full refresh of the list.
	 */
	public void addList(List<StudyOnlineGetShopNumberEntity> list_param) {
		if (list != null) {
			this.list.addAll(list_param);
		} else {
			this.list = list_param;
		}
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_shop_name							= null;
		Spinner tv = null;
	}
}
