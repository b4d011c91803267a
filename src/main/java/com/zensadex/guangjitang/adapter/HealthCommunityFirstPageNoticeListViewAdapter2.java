/*
 * Feeds a list of community notices like the title-and-excerpt variant, but it hides the title,
 * shows the full content capped at six display lines, and rewrites the publish date as
 * year-month-day. addList appends entities and asks the list to redraw. getView inflates the same
 * item layout once per row, stores its views in a ViewHolder tag, and rebinds all fields for each
 * reused position. notice_title is rewritten on every bind and only feeds a log line.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.entity.HealthCommunityFirstPageEntity;
import com.zensadex.guangjitang.log.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 健康社区首页公告信息适配器（隐藏标题，内容最多显示6行）
 */
public class HealthCommunityFirstPageNoticeListViewAdapter2 extends BaseAdapter{
	
	private Context mContext;
	private List<HealthCommunityFirstPageEntity> list = new ArrayList<HealthCommunityFirstPageEntity>();
	private DisplayImageOptions options;
	/**
	 * Holds whichever title was bound last; no row reads it back.
	 */
	private String notice_title = null;
	
	public HealthCommunityFirstPageNoticeListViewAdapter2(Context mContext) {
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.yishi_10)
				.showImageOnFail(R.drawable.yishi_10)
				.showImageOnLoading(R.drawable.yishi_10).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("TAG", "进入--健康社区首页公告信息--适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HealthCommunityFirstPageEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_topic, null);
			holder = new ViewHolder();
			holder.iv_topic_pic = (ImageView)convertView.findViewById(R.id.id_iv_news);
			holder.tv_notice_title = (TextView)convertView.findViewById(R.id.id_title_news_vip);
			holder.tv_notice_content = (TextView)convertView.findViewById(R.id.id_tv_content_news_vip);
			holder.tv_notice_publish_date = (TextView)convertView.findViewById(R.id.id_tv_author_news_vip);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final HealthCommunityFirstPageEntity entity = getItem(position);
		Log.i("toString", entity.toString());
		notice_title = entity.getTitle();
		// Logs placeholder text when the title is null.
		L.i("userName for adapter is : ", ((null==notice_title)?"wtf dang":notice_title));
		ImageLoader.getInstance().displayImage(entity.getImage(), holder.iv_topic_pic, options);
		// The title text is still set, but the next line hides the view along with the space it
		// takes; both run on every bind, so a reused row stays hidden.
		holder.tv_notice_title.setText(entity.getTitle());
		holder.tv_notice_title.setVisibility(View.GONE);
		String str = entity.getContent();
		//设置内容
		holder.tv_notice_content.setMaxLines(6);
		holder.tv_notice_content.setText("　　"+str);
		//设置自定义日期格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String st = entity.getDate();
		Date date;
		try {
			// parse takes the leading yyyy-MM-dd part and ignores trailing text; a null or
			// unparseable date is caught, and the date view keeps whatever a reused row showed
			// before.
			date = sdf.parse(st);
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			String str1 = sdf1.format(date);
			holder.tv_notice_publish_date.setText(str1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener is empty, so the row takes taps itself and nothing happens.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	/**
	 * Appends without de-duplication; the else branch uses the caller's list object directly, and
	 * a null argument throws in addAll.
	 */
	public void addList(List<HealthCommunityFirstPageEntity> list_param){
		if (list != null){
			list.addAll(list_param);
		}else{
			list = list_param;
		}
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView iv_topic_pic = null;
		TextView tv_notice_title = null;
		TextView tv_notice_content = null;
		TextView tv_notice_publish_date = null;
	}

}
