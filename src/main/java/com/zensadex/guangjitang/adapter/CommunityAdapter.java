/*
 * Feeds a community list of mixed rows (section titles, topic entries, activity entries and a
 * closing row) from a list of ItemData. Each item's type field picks both the row layout and how
 * its data object is read. getView inflates or reuses a row per type, keeps the found views in a
 * ViewHolder stored as the row's tag, then binds the current item into it. For topic and activity
 * rows that holder is also the click listener, so the item stored in it at bind time decides which
 * screen a tap opens.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.BBSCommentActivity;
import com.zensadex.guangjitang.activity.EnterpriseNewsContent;
import com.zensadex.guangjitang.activity.LoginActivity;
import com.zensadex.guangjitang.entity.HealthCommunityFirstPageEntity;

import java.util.ArrayList;

public class CommunityAdapter extends BaseAdapter {

	/**
	 * Must equal the number of row types below. The list view requires every value from
	 * getItemViewType to lie in 0 to TYPE_COUNT - 1, which the four constants 0–3 keep.
	 */
	private static final int TYPE_COUNT = 4;

	public static final int TYPE_TITLE = 0;

	public static final int TYPE_TOPIC = 1;
	
	public static final int TYPE_ACTIVITY = 2;
	
	public static final int TYPE_END = 3;

	private Context mContext;
	
	private ArrayList<ItemData> mDataList;
	
	/**
	 * One placeholder drawable stands in for an empty URI, while loading and on failure.
	 * resetViewBeforeLoading clears a reused row's old picture before the new load starts.
	 */
	private DisplayImageOptions mDisplayOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.yishi_10)
	.showImageOnFail(R.drawable.yishi_10)
	.showImageOnLoading(R.drawable.yishi_10)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.resetViewBeforeLoading(true)
	.build();

	/**
	 * The list is kept by reference, not copied, so the caller must call notifyDataSetChanged
	 * after changing it. A null list shows as empty through getCount, but the other methods read
	 * it directly.
	 */
	public CommunityAdapter(Context context, ArrayList<ItemData> list) {
		mContext = context;
		mDataList = list;
	}
	
	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the item's type makes the list view recycle a row only into a row of the same
		// type, which is what lets getView trust the holder it finds in convertView.
		return mDataList.get(position).type;
	}
	
	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View retView;
		final int type = mDataList.get(position).type;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			switch (type) {
			case TYPE_TITLE:
				retView = inflater.inflate(R.layout.item_community_title, parent, false);
				holder.title = (TextView) retView.findViewById(R.id.title);
				break;
			case TYPE_TOPIC:
			case TYPE_ACTIVITY:
				retView = inflater.inflate(R.layout.item_community_topic, parent, false);
				holder.icon = (ImageView) retView.findViewById(R.id.id_iv_news);
				holder.title = (TextView) retView.findViewById(R.id.id_title_news_vip);
				holder.content = (TextView) retView.findViewById(R.id.id_tv_content_news_vip);
				holder.labe = (TextView) retView.findViewById(R.id.id_tv_author_news_vip);
				holder.line = retView.findViewById(R.id.line);
				holder.tv_date=(TextView) retView.findViewById(R.id.tv_date);
				// Only topic and activity rows get a click listener; title and end rows stay
				// inert.
				retView.setOnClickListener(holder);
				break;
				
			case TYPE_END:
				retView = inflater.inflate(R.layout.item_community_end, parent, false);
				break;
				
			default:
				retView = null;
			}
			
			// End rows also store a holder, with its view fields left null, so the reuse branch
			// always finds a tag.
			retView.setTag(holder);
		} else {
			retView = convertView;
			holder = (ViewHolder) retView.getTag();
		}
		
		ItemData itemData = (ItemData) getItem(position);
		// Refreshed on every bind, including reuse, so the holder's click handler acts on the item
		// now shown and not on the one the row was first built for.
		holder.data = itemData;
		switch (type) {
		case TYPE_TITLE:
			// Title rows carry a CharSequence in data; any other object here fails the cast.
			holder.title.setText((CharSequence) itemData.data);
			break;
			
		case TYPE_TOPIC:
		case TYPE_ACTIVITY:
			HealthCommunityFirstPageEntity comunityData = (HealthCommunityFirstPageEntity) itemData.data;
			
			ImageLoader.getInstance().displayImage(comunityData.getImage(), holder.icon, mDisplayOptions);
			if (TextUtils.isEmpty(comunityData.getTitle())){
				holder.title.setVisibility(View.GONE);
			}else{
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(comunityData.getTitle());
			}
			// The new LayoutParams replaces the one from the layout file, so rules set there are
			// dropped and only wrap-content size with vertical centring remains.
			holder.content.setMaxLines(6);
			RelativeLayout.LayoutParams Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			Param.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.content.setLayoutParams(Param);
			
			holder.content.setText(comunityData.getContent());
			holder.tv_date.setVisibility(View.VISIBLE);
			// Keeps the first ten characters of the date string; a string shorter than ten
			// characters throws here.
			holder.tv_date.setText(comunityData.getDate().substring(0,10));
			holder.labe.setText(comunityData.getData());
			
			// Hides the divider under the last row and under a row followed by the end row. For
			// items [title, topic, topic, end], position 1 shows its line and position 2 hides it,
			// because position 3 is TYPE_END.
			if (position != (getCount() - 1) && ((ItemData) getItem(position + 1)).type != TYPE_END) { //不是最后一个item，显示线条
				holder.line.setVisibility(View.VISIBLE);
			} else { //是最后一个item，隐藏线条
				holder.line.setVisibility(View.GONE);
			}
			break;
		}
		return retView;
	}
	
	/**
	 * One list row. type is one of the TYPE_ constants. data is a CharSequence for TYPE_TITLE and
	 * a HealthCommunityFirstPageEntity for TYPE_TOPIC and TYPE_ACTIVITY; end rows ignore it.
	 */
	public static class ItemData {
		
		public int type = TYPE_TITLE;
	
		public Object data = null;
	}
	
	/**
	 * Not static, so its click handler can reach the adapter's context to start activities.
	 */
	public class ViewHolder implements View.OnClickListener {
		
		View line;
		
		TextView title;
	
		ImageView icon;
	
		TextView content;
	
		TextView labe;
		
		TextView tv_date;
		
		ItemData data;

		@Override
		public void onClick(View v) {
			if (data.type == TYPE_TOPIC) {
				HealthCommunityFirstPageEntity comunityData = (HealthCommunityFirstPageEntity) data.data;
				
				Intent intent = new Intent(mContext,BBSCommentActivity.class);
				intent.putExtra("key_bid", comunityData.getBid());
				
				// A topic opens only when the stored login flag equals logined_everywhere.
				// Otherwise the login screen starts with the comment intent passed as its
				// target_intent extra.
				if(!DataHelper.getInstance(GuangjitangApplication.app).getString("normal_login" , "defaultValue").equals("logined_everywhere")){		
					Intent goLoginActivity = new Intent(mContext,LoginActivity.class);
					goLoginActivity.putExtra("target_intent", intent);
					mContext.startActivity(goLoginActivity);
				}else{
					mContext.startActivity(intent);
				}
			} else if (data.type == TYPE_ACTIVITY) {
				HealthCommunityFirstPageEntity comunityData = (HealthCommunityFirstPageEntity) data.data;
				
				// Activity rows go straight to the news content screen keyed by nid, with no login
				// check.
				Intent intent = new Intent(mContext, EnterpriseNewsContent.class);
				intent.putExtra("nid", comunityData.getNid());
				mContext.startActivity(intent);
			}
		}
	}
}
