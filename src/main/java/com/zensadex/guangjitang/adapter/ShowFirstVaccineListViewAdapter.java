/*
 * Lists vaccine entities with their due date, an injection-state marker, a fee icon and links to
 * notice, product and common-question screens. getView rebinds each recycled row and colours it
 * red with a reminder when the vaccine is not done and its due date is between 0 and 15 days past.
 * Tapping the state area of a not-yet-injected vaccine whose date has arrived opens a date picker.
 * The picked date is then sent with vuid and the vid through VolleyAquire. When the reply has
 * state_code 1, the entity is marked done, the list refreshes and the InjectListener is called.
 */
package com.zensadex.guangjitang.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.activity.AboutProduct;
import com.zensadex.guangjitang.activity.InformedNotice;
import com.zensadex.guangjitang.activity.UsualProblem;
import com.zensadex.guangjitang.entity.VaccineShowEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShowFirstVaccineListViewAdapter extends BaseAdapter{
	private List<VaccineShowEntity>list = new ArrayList<VaccineShowEntity>();
	private JSONObject data = null;
	private Context mContext;
	/**
	 * Passed as the vuid argument of every injection request; it is public and starts at "0".
	 */
	public String vuid ="0";
	private DisplayImageOptions options; 
	/**
	 * Assigned in the success callback of an injection request.
	 */
	public TextView tv_notice_book1;
	private String vid= "";
	private String type = "0";
	private String fuckMe = "0";
	/**
	 * getView overwrites cNow with the current time on every bind, so a value set here does not
	 * carry into the colouring.
	 */
	public void setcNow(Calendar cNow) {
		this.cNow = cNow;
	}
	private InjectListener injectListener;
    
	private Calendar cNow = null;
	public ShowFirstVaccineListViewAdapter(Context mContext, InjectListener injectListener){
		this.mContext = mContext;
		//default 的图像
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.kid_01) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.kid_01) // 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.kid_01)
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) 
		.resetViewBeforeLoading(true)
		.build();
		this.injectListener = injectListener;
		L.i("enter", "进入--健康工具--疫苗管理--显示一类疫苗--适配器");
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_class_vaccine, null);
			holder = new ViewHolder();
			//疫苗名称
			holder.tv_vaccine_name = (TextView) convertView.findViewById(R.id.id_tv_vaccine_name);
			//接种日期
			holder.tv_dodate = (TextView) convertView.findViewById(R.id.id_tv_do_date);
			//是否接种对号
			holder.iv_injected_duihao = (LinearLayout) convertView.findViewById(R.id.id_ll_injection_or_not);
			holder.iv_injection_icon = (ImageView) convertView.findViewById(R.id.injection_icon);
			holder.iv_injection_text = (TextView) convertView.findViewById(R.id.injection_text);
			
			//预防针须知
			holder.tv_notice_book = (TextView) convertView.findViewById(R.id.id_tv_notice01_01);
			//关于疫苗
			holder.tv_about_product = (TextView) convertView.findViewById(R.id.id_tv_about_product01_01);
			//常见问题
			holder.tv_usual_problem = (TextView) convertView.findViewById(R.id.id_tv_usual_problem01_01);
			
			holder.tv_time_remind = (TextView) convertView.findViewById(R.id.tv_time_remind);
			holder.free_charge = (ImageView) convertView.findViewById(R.id.free_charge);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final VaccineShowEntity entity = getItem(position);
		holder.tv_vaccine_name.setText(entity.getName()== null ? "" :entity.getName());
		holder.tv_dodate.setText(entity.getDodate()== null ? "" :entity.getDodate());
		// cNow and cDate both start at the current time; if parsing fails, cDate stays a moment
		// later than cNow, so diff is zero or slightly negative.
		cNow = Calendar.getInstance();
		Calendar cDate = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A null or non-matching date makes parse throw, which is caught below.
			Date d = sdf.parse(entity.getDodate());
			cDate.setTime(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Integer division truncates toward zero. A due date of tomorrow, seen at 10:00 today,
		// gives -14 h and step 0, so the negative diff is what tells that it is not yet due.
		long diff = cNow.getTimeInMillis()- cDate.getTimeInMillis();
		// 86400000 ms is one day, so step counts the full days since the due date.
		Long l = new Long(diff/(86400000));//相差的整天数
		int  step = l.intValue();
		// 未接种且已到接种日期 15 天以内的疫苗以红色提醒
		if(cNow == null || entity.getDodate() == null || diff < 0 |    !entity.getIsdone().equals("0") || step > 15 ){
			holder.tv_about_product.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			holder.tv_dodate.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			holder.tv_notice_book.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			holder.tv_usual_problem.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			holder.tv_vaccine_name.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			holder.iv_injection_text.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			holder.tv_time_remind.setVisibility(View.INVISIBLE);
		}
		else{
			holder.tv_about_product.setTextColor(mContext.getResources().getColor(R.color.font_color_red));
			holder.tv_dodate.setTextColor(mContext.getResources().getColor(R.color.font_color_red));
			holder.tv_notice_book.setTextColor(mContext.getResources().getColor(R.color.font_color_red));
			holder.tv_usual_problem.setTextColor(mContext.getResources().getColor(R.color.font_color_red));
			holder.tv_vaccine_name.setTextColor(mContext.getResources().getColor(R.color.font_color_red));
			holder.iv_injection_text.setTextColor(mContext.getResources().getColor(R.color.font_color_red));
			holder.tv_time_remind.setVisibility(View.VISIBLE);
		}	
		if(fuckMe .equals("1")){
			holder.tv_vaccine_name.setText("qqM");
			
		}
		// Only types 1 and 2 set an icon; for any other type the ImageView is left untouched.
		if("1".equals(entity.getType())){
			holder.free_charge.setImageResource(R.drawable.free_fee);
		}
		else if("2".equals(entity.getType())){
			holder.free_charge.setImageResource(R.drawable.self_fee_03);
		}
		//是否已接种
		final String injectState = entity.getIsdone();
		updateInjectState(holder, injectState);
		holder.iv_injected_duihao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Only the state area gets this listener, so its id is the one case handled.
				switch (v.getId()) {
				case R.id.id_ll_injection_or_not:
					if(injectState.equals("2")){
						// 已过期，不做处理
					}
					else if(injectState.equals("0")){
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						try {
							// The parsed due date is midnight of that day; if it is still after
							// now, a toast is shown and the break leaves the switch without
							// opening the picker.
							java.util.Date du = sdf.parse(entity.getDodate());
							java.util.Date now = new Date(Calendar.getInstance().getTimeInMillis());
							if(du.after(now)){
								ToastUtil.show(mContext, "还没有到注射的时间，请耐心等待", Toast.LENGTH_SHORT);
								break;
							}
							
						} catch (Exception e) {
							// On a missing or unparseable date the trace is printed and the picker
							// still opens.
							e.printStackTrace();
						}
					   	// This local type shadows the field and is both the type sent to the
					   	// server and the state the entity takes on success.
					   	final String type = "1";
					   	// The picker opens on today's date.
					   	Calendar calendar = Calendar.getInstance();
					   	@SuppressWarnings("deprecation")
						DatePickerDialog datePicker = new DatePickerDialog(mContext,
					    		new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(DatePicker view, int year,
											int monthOfYear, int dayOfMonth) {
										@SuppressWarnings("deprecation")
										String adddate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
										VolleyAquire.requestAddInjection(adddate, vuid, entity.getVid(),
												type, new Response.Listener<JSONObject>() {
													@Override
													public void onResponse(JSONObject response) {						
														L.i("total inject json", response.toString());
														// optString returns a default instead of throwing
														// when state_code is missing, so only an explicit
														// "1" counts as success.
														String state =response.optString("state_code");
														if(state.equals("1")){
															// Changing the entity and then calling
															// notifyDataSetChanged rebinds the row, which
															// updateInjectState then shows as injected.
															entity.setIsdone(type);	
															notifyDataSetChanged();
															injectListener.inject();
															if ("1".equals(type)) {
															}
															tv_notice_book1 = (TextView) v.findViewById(R.id.id_tv_notice01_01);
														}
													}		
												}, new Response.ErrorListener() {
													@Override
													public void onErrorResponse(
															VolleyError error) {
														// On a network or server error only a toast is shown
														// and the entity keeps its state.
														ToastUtil.showShort(mContext, "请求失败");
													}
												});
										
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH),
									calendar.get(Calendar.DAY_OF_MONTH));
					   	
					   	datePicker.setMessage("请选择注射日期");
					    datePicker.show();
					}
					else{
						// Any state other than 0 and 2, such as 1, gets this toast and the picker
						// does not open.
						ToastUtil.show(mContext, "您已注射，不能取消", Toast.LENGTH_SHORT);
					}
					break;
				}
			}
		});

		//预防注射须知
		holder.tv_notice_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,InformedNotice.class);
				// Each target screen reads the vid under its own extra key, here key_vid_01.
				intent.putExtra("key_vid_01", entity.getVid());
				mContext.startActivity(intent);
				S.o("vid adapter in 01:"+(entity.getVid() == null ? "" :entity.getVid()));
			}
		});
		//关于疫苗
		holder.tv_about_product.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AboutProduct.class);
				// AboutProduct reads the vid under key_vid_02.
				intent.putExtra("key_vid_02", entity.getVid());
				mContext.startActivity(intent);
				S.o("vid adapter in 02:"+(entity.getVid() == null ? "" :entity.getVid()));
			}
		});
		//常见问题
		holder.tv_usual_problem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,UsualProblem.class);
				// UsualProblem reads the vid under key_vid_03.
				intent.putExtra("key_vid_03", entity.getVid());
				mContext.startActivity(intent);
				S.o("vid adapter in 03:"+(entity.getVid() == null ? "" :entity.getVid()));
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
			}
		});
		
		return convertView;
	}
     
	/**
	 * Maps state 0 to not injected, 1 to injected and 2 to expired; any other value leaves the
	 * text and icon as they were.
	 */
	private void updateInjectState(final ViewHolder holder,
			final String injectState) {
		if(injectState.equals("0")){
			holder.iv_injection_text.setText("未注射");
			holder.iv_injection_icon.setVisibility(View.VISIBLE);
			holder.iv_injection_icon.setImageResource(R.drawable.injection_not_yet);
		}else if(injectState.equals("1")){
			holder.iv_injection_text.setText("已注射");
			holder.iv_injection_icon.setVisibility(View.VISIBLE);
			holder.iv_injection_icon.setImageResource(R.drawable.injected);
		}else if(injectState.equals("2")){
			// INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
			// between states.
			holder.iv_injection_icon.setVisibility(View.INVISIBLE);
			holder.iv_injection_text.setText("已过期");
		}
		
	}

	/**
	 * Implemented by the owner and called after a successful injection request, once the list has
	 * been told to refresh.
	 */
	public  interface InjectListener {
		void inject();
	}
	class ViewHolder{
		TextView tv_vaccine_name;
		TextView tv_notice_book;
		TextView tv_about_product;
		TextView tv_usual_problem;
		TextView tv_dodate;
		TextView iv_injection_text;
		LinearLayout iv_injected_duihao;
		ImageView iv_injection_icon;
		TextView tv_time_remind;
		
		private ImageView free_charge;
		
	}
	/**
	 * Appends to the current items and refreshes; callers wanting a fresh list call clearList
	 * first.
	 */
	public void addList(List<VaccineShowEntity>list){
		if(this.list != null){
			this.list.addAll(list);
		}
		else{
			this.list = list;
		}
		notifyDataSetChanged();
	}
	/**
	 * Empties the same list in place and refreshes, so later addList calls start from no rows.
	 */
	public void clearList() {
		this.list.clear();
		notifyDataSetChanged();
	}
}
