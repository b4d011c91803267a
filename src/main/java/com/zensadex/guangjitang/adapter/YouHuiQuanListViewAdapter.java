/*
 * Shows coupons. Each row gives the face value with trailing decimal zeros trimmed, the coupon
 * name, a validity range built from two timestamps in epoch seconds, and the minimum spend.
 * getView recycles rows through a ViewHolder in the view tag and binds the entity at the position.
 * addList appends entries and notifies the list. A listener catches row taps and does nothing with
 * them.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.entity.YouHuiQuanEntity;
import com.zensadex.guangjitang.log.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 名称 : YouHuiQuanListViewAdapter.java 功能 : 优惠券列表数据适配器
 */
public class YouHuiQuanListViewAdapter extends BaseAdapter
{
	private List<YouHuiQuanEntity> list = new ArrayList<YouHuiQuanEntity>();

	private Context mContext = null;

	public YouHuiQuanListViewAdapter(Context context)
	{
		mContext = context;

		L.i("TAG", "进入--健康社区首页公告信息--适配器");
	}

	@Override
	public int getCount()
	{
		// The count is logged on every call, and the list may call getCount often while laying
		// out.
		L.i("getCount", list.size() + "");
		return list.size();
	}

	@Override
	public YouHuiQuanEntity getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_coupon_list_lookslike, null);
			holder = new ViewHolder();
			holder.tv_type_money = (TextView) convertView.findViewById(R.id.id_tv_coupon_price);
			holder.tv_type_name = (TextView) convertView.findViewById(R.id.id_tv_coupon_name);
			holder.tv_use_start_end_date = (TextView) convertView.findViewById(R.id.id_tv_limit_date);
			holder.tv_min_goods_amount = (TextView) convertView.findViewById(R.id.id_tv_coupon_man);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final YouHuiQuanEntity entity = getItem(position);
		// 设置面额值，将数字后面多余的0去掉，当数字后面没有0时，且数字以"."结尾时，将"."去掉
		String moneyVal = entity.getType_money().replaceAll("([.]\\d*?)0+$", "$1").replaceAll("[.]$", "");
		// Only zeros after a decimal point go: "12.50" becomes "12.5", "20.00" becomes "20." then
		// "20", and "100" stays "100".
		holder.tv_type_money.setText(moneyVal);

		// 设置名称
		holder.tv_type_name.setText(entity.getType_name() == null ? "" : entity.getType_name());

		// 设置使用期限
		long start, end;
		String start1, end1;
		// A new formatter is made on each bind. It renders year-month-day in the device's default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Both values must be decimal digit strings, because parseLong throws
		// NumberFormatException on null or non-numeric text.
		start = Long.parseLong(entity.getUse_start_date());
		end = Long.parseLong(entity.getUse_end_date());

		// The stored values are seconds and Date takes milliseconds, hence the multiplication: 60
		// becomes 60000. The product is computed as a long, so large timestamps do not overflow.
		start1 = sdf.format(new Date(start * 1000));
		end1 = sdf.format(new Date(end * 1000));

		// The two dates are joined with "至", so a row reads start至end.
		holder.tv_use_start_end_date.setText(start1 + "至" + end1);

		// 设置使用满价值
		holder.tv_min_goods_amount.setText(entity.getMin_goods_amount() == null ? "" : entity
				.getMin_goods_amount());

		// 为条目设置监听事件
		convertView.setOnClickListener(new View.OnClickListener()
		{
			// The empty handler still makes the row consume taps.
			@Override
			public void onClick(View v)
			{

			}
		});

		return convertView;
	}

	/**
	 * 追加列表数据
	 */
	public void addList(List<YouHuiQuanEntity> list_param)
	{
		// Appends to the current list, so list_param must be non-null.
		if (list != null)
		{
			list.addAll(list_param);
		}
		else
		{
			list = list_param;
		}
		notifyDataSetChanged(); // 通过通知方式，更新列表
	}

	class ViewHolder
	{
		TextView tv_type_money = null; // 价值多少的红包
		TextView tv_type_name = null; // 描述信息
		TextView tv_use_start_end_date = null; // 使用日期范围
		TextView tv_notice_publish_date = null; // 发布的时间（在那个时期内）
		TextView tv_min_goods_amount = null; // 至少满足的金额
	}
}
