/*
 * Feeds a grid of health lectures: each cell shows a cover image and title, and tapping a cell
 * opens the lecture detail screen with that lecture's id. addList appends entities and requests a
 * redraw. getView inflates a cell once, keeps its views in a ViewHolder held as the tag, and
 * rebinds them for every reused position.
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
import com.zensadex.guangjitang.activity.HealthLectureProfessorClassDetail;
import com.zensadex.guangjitang.entity.HealthLectureGridViewEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 健康讲座适配器/九宫格显示健康讲座
 */
public class HealthLectureGridViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private DisplayImageOptions options;
	private List<HealthLectureGridViewEntity> list = new ArrayList<HealthLectureGridViewEntity>();
	
	
	public HealthLectureGridViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// Uses one placeholder drawable for loading, an empty URL and failure; images are cached
		// in memory and on disk, and a reused cell's old image is cleared.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)
				.showImageOnFail(R.drawable.kid_01)
				.showImageOnLoading(R.drawable.kid_01).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		L.i("enter", "进入--健康社区--健康讲座--九宫格（GridView）适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HealthLectureGridViewEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the cell layout's root
			// layout parameters and leaves it to the grid to add the view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_lecture, parent,false);
			holder = new ViewHolder();
			holder.iv_lesson_image=(ImageView)convertView.findViewById(R.id.id_iv_lesson_pic);
			holder.tv_lesson_title = (TextView)convertView.findViewById(R.id.id_tv_lesson_title);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		final HealthLectureGridViewEntity entity = getItem(position);
		// The cover comes from the entity's index URL.
		ImageLoader.getInstance().displayImage(entity.getIndex_url(), holder.iv_lesson_image, options);
		holder.tv_lesson_title.setText(entity.getTitle());
		// Set on every bind so the captured final entity always matches the cell's current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,HealthLectureProfessorClassDetail.class);
				// This extra is the class-wide serial version value, the same for every cell. The
				// lecture itself is identified only by "id", the key the detail screen reads.
				i.putExtra("key_health_lec_serializable", HealthLectureGridViewEntity.getSerialversionuid());
				i.putExtra("id", entity.getLid());
				mContext.startActivity(i);
			}
		});
		return convertView;
	}
	
	/**
	 * Appends with no de-duplication; the else branch adopts the caller's list object, and a null
	 * argument throws in addAll.
	 */
	public void addList(List<HealthLectureGridViewEntity> list_param){
		if (list != null){
			list.addAll(list_param);
		}else{
			list = list_param;
		}
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView iv_lesson_image;
		TextView tv_lesson_title;
	}

}
