/*
 * Binds VaccineShowEntity rows into item_second_class_vaccine views for a list, reusing inflated
 * rows through a ViewHolder stored as each view's tag. Callers feed rows with addList, which
 * appends them and calls notifyDataSetChanged so the list asks again for getCount and getView.
 * Each row shows a name and a date, a fee badge chosen from the type code, and an injection label
 * and icon that updateInjectState sets from the isdone code. Three text links in each row start
 * three different activities, each passing the row's vid.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.AboutProduct;
import com.zensadex.guangjitang.activity.InformedNotice;
import com.zensadex.guangjitang.activity.UsualProblem;
import com.zensadex.guangjitang.entity.VaccineShowEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ShowSecondVaccineListViewAdapter extends BaseAdapter {
	
	/**
	 * Used both to inflate rows and to launch the link activities from the click listeners.
	 */
	private Context mContext = null;
	/**
	 * Rows in the order they were added; starts empty, so getCount is 0 until addList is called.
	 */
	private List<VaccineShowEntity> list = new ArrayList<VaccineShowEntity>();
	private DisplayImageOptions options = null;

	public ShowSecondVaccineListViewAdapter(Context mContext) {
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.kid_01)	/* 设置图片Uri为空或是错误的时候显示的图片 */
				.showImageOnFail(R.drawable.kid_01)			/* 设置图片加载或解码过程中发生错误显示的图片 */
				.showImageOnLoading(R.drawable.kid_01)/* 设置图片在下载期间显示的图片 */
				.cacheInMemory(true) 						/* 设置下载的图片是否缓存在内存中 */
				.cacheOnDisc(true) 							/* 设置下载的图片是否缓存在SD卡中 */
				.resetViewBeforeLoading(true) 				/* 设置图片在下载前是否重置，复位 */
				.build();
		L.i("enter", "进入--在线学习--公开课--课题列表适配器");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public VaccineShowEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First use of a row slot: inflate the layout once and cache its child views in a
		// ViewHolder tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_second_class_vaccine, null);
			holder = new ViewHolder();
			holder.tv_vaccine_name				= (TextView) convertView.findViewById(R.id.id_tv_vac_name_02);
			holder.tv_dodate					= (TextView) convertView.findViewById(R.id.id_tv_do_date_02);
			
			holder.tv_notice_book				= (TextView) convertView.findViewById(R.id.id_sec_tv_notice01_01);
			holder.tv_about_product				= (TextView) convertView.findViewById(R.id.id_sec_tv_about_product01_01);
			holder.tv_usual_QA					= (TextView) convertView.findViewById(R.id.id_sec_tv_usual_problem01_01);
			holder.free_charge					= (ImageView) convertView.findViewById(R.id.free_charge);
			holder.iv_injection_icon			= (ImageView) convertView.findViewById(R.id.injection_icon);
			holder.iv_injection_text			= (TextView) convertView.findViewById(R.id.injection_text);
			convertView.setTag(holder);
		} else {
			// Recycled row: reuse the holder that the branch above stored as the tag.
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below capture it; each listener then opens the vid
		// of the entity bound at this call, e.g. the row at position 3 opens position 3's vid
		// until the row is rebound.
		final VaccineShowEntity entity = getItem(position);
		holder.tv_vaccine_name.setText(entity.getName() == null ? "" : entity.getName());
		holder.tv_dodate.setText(entity.getDodate() == null ? "" : entity.getDodate());
		// Type code "1" picks the free_fee badge and "2" picks self_fee_03; calling equals on the
		// literal lets a null type fall through to no change instead of throwing.
		if ("1".equals(entity.getType())) {
			holder.free_charge.setImageResource(R.drawable.free_fee);
		} else if ("2".equals(entity.getType())) {
			holder.free_charge.setImageResource(R.drawable.self_fee_03);
		}
		String injectState = entity.getIsdone();
		updateInjectState(holder, injectState);
		// Listeners are set again on every getView, replacing those from the row's previous
		// position, so each link follows the entity bound now.
		holder.tv_notice_book.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each link opens its own activity and uses its own extra key, here key_vid_01;
				// the log line prints an empty string when vid is null.
				Intent intent = new Intent(mContext, InformedNotice.class);
				intent.putExtra("key_vid_01", entity.getVid());
				mContext.startActivity(intent);
				S.o("vid adapter in 01:" + (entity.getVid() == null ? "" : entity.getVid()));
			}
		});
		holder.tv_about_product.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AboutProduct.class);
				intent.putExtra("key_vid_02", entity.getVid());
				mContext.startActivity(intent);
				S.o("vid adapter in 02:" + (entity.getVid() == null ? "" : entity.getVid()));
			}
		});
		holder.tv_usual_QA.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UsualProblem.class);
				intent.putExtra("key_vid_03", entity.getVid());
				mContext.startActivity(intent);
				S.o("vid adapter in 03:" + (entity.getVid() == null ? "" : entity.getVid()));
			}
		});
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Maps the isdone code to the label and icon: "0" and "1" make the icon visible, each with its
	 * own drawable and label, and "2" hides the icon while keeping its layout space and sets the
	 * third label. The code is dereferenced directly, so the caller must pass a non-null value;
	 * any other value changes neither view.
	 */
	private void updateInjectState(ViewHolder holder, String type) {
		if (type.equals("0")) {
			holder.iv_injection_text.setText("未注射");
			holder.iv_injection_icon.setVisibility(View.VISIBLE);
			holder.iv_injection_icon.setImageResource(R.drawable.injection_not_yet);
		} else if (type.equals("1")) {
			holder.iv_injection_text.setText("已注射");
			holder.iv_injection_icon.setVisibility(View.VISIBLE);
			holder.iv_injection_icon.setImageResource(R.drawable.injected);
		} else if (type.equals("2")) {
			holder.iv_injection_icon.setVisibility(View.INVISIBLE);
			holder.iv_injection_text.setText("已过期");
		}
	}

	/**
	 * Appends instead of replacing, then notifies the list; e.g. two calls with 5 rows each give
	 * getCount 10.
	 */
	public void addList(List<VaccineShowEntity> list_param) {
		if (list != null) {
			this.list.addAll(list_param);
		} else {
			this.list = list_param;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Cached child views of one inflated row, kept as that row's tag.
	 */
	class ViewHolder {
		private TextView tv_vaccine_name;
		private TextView tv_dodate;
		private ImageView free_charge;
		ImageView iv_injection_icon;
		TextView iv_injection_text;
		
		TextView tv_notice_book							= null;
		TextView tv_about_product						= null;
		TextView tv_usual_QA							= null;
	}
}
