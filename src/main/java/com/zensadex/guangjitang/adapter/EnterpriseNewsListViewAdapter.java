/*
 * Lists news or member-activity entries, each with an image, title, content and date, and opens
 * the full entry on tap. The title given to the constructor is not shown in any row; it is sent as
 * the title extra with every tap. Rows reuse the community topic layout through a ViewHolder
 * stored as the view tag. addList appends entries and refreshes the list.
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
import com.zensadex.guangjitang.activity.EnterpriseNewsContent;
import com.zensadex.guangjitang.entity.EnterpriseNewsAndVIPActivityEntity;
import com.zensadex.guangjitang.log.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 企业新闻Adapter
 * 
 */
public class EnterpriseNewsListViewAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Fixed at construction and passed along unchanged with each tap.
	 */
	private String mTitle=null;
	private List<EnterpriseNewsAndVIPActivityEntity> list = new ArrayList<EnterpriseNewsAndVIPActivityEntity>();
	private DisplayImageOptions options;

	public EnterpriseNewsListViewAdapter(Context context,String title) {
		mTitle=title;
		mContext = context;
		// The default4vip_bbs_03 drawable stands in for an empty URI, during loading and on
		// failure.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default4vip_bbs_03)
		.showImageOnFail(R.drawable.default4vip_bbs_03)
		.showImageOnLoading(R.drawable.default4vip_bbs_03).cacheInMemory(true)
		.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入企业新闻或者会员活动列表适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EnterpriseNewsAndVIPActivityEntity getItem(int position) {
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
			// Uses the same row layout as the community list but looks up only the image, title,
			// content and date views. The layout's divider and second date view keep whatever
			// state the file gives them.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_community_topic, null);
			holder = new ViewHolder();

			holder.iv_news_and_vip_activity = (ImageView) convertView
					.findViewById(R.id.id_iv_news);
			holder.tv_title_news_vip = (TextView) convertView
					.findViewById(R.id.id_title_news_vip);
			holder.tv_news_vip_content = (TextView) convertView
					.findViewById(R.id.id_tv_content_news_vip);
			holder.tv_news_vip_author = (TextView) convertView
					.findViewById(R.id.id_tv_author_news_vip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EnterpriseNewsAndVIPActivityEntity entity = getItem(position);

		ImageLoader.getInstance().displayImage(entity.getImage(), holder.iv_news_and_vip_activity, options);
		String title = entity.getTitle();
		holder.tv_title_news_vip.setText(title);
		// The empty-string prefix turns a null content into the text "null" instead of passing
		// null to setText.
		holder.tv_news_vip_content.setText(""+entity.getContent());
		// parse reads only the leading yyyy-MM-dd part and ignores any text after it, so
		// formatting again shows only the date. A null or unparsable date throws, the exception is
		// caught, and the date view is emptied.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String strDate = entity.getDate();
		try {
			Date date = sdf.parse(strDate);
			SimpleDateFormat sdf_after = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr = sdf_after.format(date);
			// The formatted date goes into the view held as the author field.
			holder.tv_news_vip_author.setText(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
			holder.tv_news_vip_author.setText("");
		}

		// Captures this row's entity, so a reused row opens the entry it now shows, keyed by nid.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EnterpriseNewsContent.class);
				intent.putExtra("nid", entity.getNid());
				intent.putExtra("title", mTitle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_news_and_vip_activity=null;
		TextView tv_title_news_vip = null;
		TextView tv_news_vip_content = null;
		TextView tv_news_vip_author = null;
	}

	/**
	 * Appends rather than replaces. If the field is null, the given list is adopted by reference.
	 */
	public void addList(List<EnterpriseNewsAndVIPActivityEntity> list) {
		if (this.list != null) {
			this.list.addAll(list);
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}
}
