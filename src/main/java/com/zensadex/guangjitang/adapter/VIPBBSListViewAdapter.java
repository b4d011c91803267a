/*
 * Shows forum posts. Each row displays the poster's avatar through the shared ImageLoader, the
 * post text, the date part of its timestamp and a count, and a tap opens BBSCommentActivity with
 * the post's bid and image address. getView recycles rows through a ViewHolder kept in the view
 * tag and rebinds the listener on every call. addList appends pages of posts and notifies the
 * list.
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
import com.zensadex.guangjitang.Util.RoundAngleImageView;
import com.zensadex.guangjitang.activity.BBSCommentActivity;
import com.zensadex.guangjitang.entity.VIPBBSEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称 : VIPBBSListViewAdapter.java 功能 : 会员论坛--列表适配器
 */
public class VIPBBSListViewAdapter extends BaseAdapter
{
	private List<VIPBBSEntity> list = new ArrayList<VIPBBSEntity>();

	private Context mContext = null;

	/**
	 * Holds one placeholder drawable that shows while an avatar loads, when its address is empty
	 * and when loading fails. Memory and disc caching are on, and resetViewBeforeLoading clears a
	 * recycled image before the new one arrives.
	 */
	private DisplayImageOptions options;

	public VIPBBSListViewAdapter(Context context)
	{
		mContext = context;

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default4vip_bbs_03) // 设置图片Uri为空或是错误的时候显示的图片，
				.showImageOnFail(R.drawable.default4vip_bbs_03) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnLoading(R.drawable.default4vip_bbs_03) // 设置图片在加载中显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.build(); // 构建完成

		L.i("enter", "进入--会员论坛--列表适配器");
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public VIPBBSEntity getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Unlike the other list adapters here, the id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{


		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bbs, null);
			// The row is made clickable when it is created, and the click listener set during
			// binding handles the tap.
			convertView.setClickable(true);
			holder = new ViewHolder();
			holder.bbs_imgphoto = (RoundAngleImageView) convertView.findViewById(R.id.bbs_imgphoto);
			holder.bbs_detail = (TextView) convertView.findViewById(R.id.id_tv_topic_detail01);
			holder.bbs_author = (TextView) convertView.findViewById(R.id.id_tv_publish_author);
			holder.bbs_time = (TextView) convertView.findViewById(R.id.id_tv_publish_time01);
			holder.img = (ImageView) convertView.findViewById(R.id.id_iv_publish_topic);
			holder.bbs_publish_number = (TextView) convertView.findViewById(R.id.id_publish_number01);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// For names of seven or more characters, the masked form keeps the first three characters
		// (length minus the length of substring(3) is 3), adds four asterisks, then keeps index 7
		// onward, so "abcdefghij" becomes "abc****hij". The author view itself is set to empty
		// text. The date keeps only its first ten characters, so it must be at least that long.
		final VIPBBSEntity entity = getItem(position);
		// The avatar loads asynchronously with the constructor's options, and the placeholder
		// covers empty or failed addresses.
		ImageLoader.getInstance().displayImage(entity.getImage(), holder.bbs_imgphoto, options); // 显示图片
		holder.bbs_detail.setText(entity.getContent());
		// 设置用户名*

		String str = entity.getUser_name();
		// A name shorter than seven characters, or none, is left as it is.
		String newStr = str == null || str.length() < 7 ? str : str.substring(0, str.length() - str.substring(3).length()) + "****"
				+ str.substring(7);

		// 发布人显示为空
		holder.bbs_author.setText("");

		// 设置发布时间
		holder.bbs_time.setText(entity.getDate().substring(0, 10));
		// Both branches show the num text itself, and num must be non-null because equals is
		// called on it.
		holder.bbs_publish_number.setText(entity.getNum().equals("0") ? "0" : entity.getNum());

		// 为条目设置监听事件
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, BBSCommentActivity.class);
				// bid identifies the post for the comment screen, and the image address is passed
				// along with it.
				intent.putExtra("key_bid", entity.getBid());
				intent.putExtra("key_bbsimg", entity.getImage());// 将图片地址传递到评论页面
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 追加列表数据
	 */
	public void addList(List<VIPBBSEntity> list_param)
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

	/**
	 * Caches the row's views so a recycled row skips its findViewById lookups. The fields are
	 * filled once, when the row is first inflated.
	 */
	public final class ViewHolder
	{
		public RoundAngleImageView bbs_imgphoto; // 用户头像
		public TextView bbs_detail; // 话题的简介
		public TextView bbs_author; // 话题发布人
		public TextView bbs_time; // 话题发布时间
		public ImageView img; // 话题图片
		public TextView bbs_publish_number; // 点赞的人数
	}

}
