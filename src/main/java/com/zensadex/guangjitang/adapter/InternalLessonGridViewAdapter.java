/*
 * Feeds a grid of internal lesson categories: each cell shows an image and a name. A tap opens a
 * lesson list, or a generic grid screen for the category's sub-levels when it has them. addList
 * appends entities and asks for a redraw. getView inflates a cell once, keeps its views in a
 * ViewHolder tag, and rebinds them for each reused position, reading entity data straight from its
 * fields.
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
import com.zensadex.guangjitang.activity.CommonGridActivity;
import com.zensadex.guangjitang.activity.StudyOnlineLoginedList;
import com.zensadex.guangjitang.entity.InternalLessonEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 内部课九宫格列表适配器
 */
public class InternalLessonGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<InternalLessonEntity> list = new ArrayList<InternalLessonEntity>();
	private DisplayImageOptions options;

	public InternalLessonGridViewAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)
				.showImageOnFail(R.drawable.kid_01)
				.showImageOnLoading(R.drawable.kid_01).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入在线学习--内部课--内部课九宫格列表--适配器");
	}

	public int getCount() {
		return list.size();
	}

	public InternalLessonEntity getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// All cells report id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_internal_lesson_gridview, null);
			holder = new ViewHolder();
			holder.iv_lesson_pic = (ImageView) convertView
					.findViewById(R.id.id_iv_lesson_pic_1103);
			holder.tv_lesson_name = (TextView) convertView
					.findViewById(R.id.id_tv_lesson_title_1103);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InternalLessonEntity entity = getItem(position);
		// The image URL and name come from the entity's public fields.
		ImageLoader.getInstance().displayImage(entity.image, holder.iv_lesson_pic, options);
		holder.tv_lesson_name.setText(entity.name);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// without sub-levels open the lesson list, otherwise the level grid
				if (entity.typelevel == null || entity.typelevel.size() == 0) {
					// The lesson list receives the category id under "id" and the name as its
					// title.
					Intent i = new Intent(mContext,StudyOnlineLoginedList.class);
					i.putExtra("id", entity.ltid);
					i.putExtra("title", entity.name);
					mContext.startActivity(i);
				} else {
					// The grid screen gets a request path, the title, the sub-level list and a
					// parameter map; for an ltid of "7" the map holds type "2" and lid "7".
					// HashMap is Serializable, which lets the map travel as an Intent extra.
					Intent i = new Intent(mContext,CommonGridActivity.class);
					i.putExtra("url", "/community/showLearning");
					i.putExtra("title", entity.name);
					i.putExtra("typelevel", entity.typelevel);
					HashMap<String, String> m = new HashMap<String, String>();
					m.put("type", "2");
					m.put("lid", entity.ltid);
					i.putExtra("map", m);
					mContext.startActivity(i);
				}
			}
		});
		return convertView;
	}

	/**
	 * Appends without de-duplication; the else branch adopts the caller's list object, and a null
	 * argument throws in addAll.
	 */
	public void addList(List<InternalLessonEntity> list_param) {
		if (list != null) {
			list.addAll(list_param);
		} else {
			list = list_param;
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView iv_lesson_pic;
		TextView tv_lesson_name;
	}

}
