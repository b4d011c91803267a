/*
 * Vaccine management screen: a header with the baby's avatar, name and birth date sits above a
 * two-page ViewPager of vaccine-class fragments, and two radio buttons are tied to those pages.
 * onCreate runs init to bind the views and restore the last saved name and birth date from the
 * "guangjitang" preferences, then builds the pager. Tapping the birth field or the calendar icon
 * opens a date picker that writes into the birth field. The commit button checks both fields,
 * saves them as "name&birth" and sends them to the server, and both fragments refresh when the
 * reply's state_code is "1". Each resume reloads the avatar from the stored image URL.
 */
package com.zensadex.guangjitang.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.Fragment.FirstClassVaccineFragment;
import com.zensadex.guangjitang.Fragment.SecondClassVaccineFragment;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 疫苗管理活动
 */

public class VaccineManageActivity extends FragmentActivity implements
		View.OnClickListener {

	/** 标题 */
	private TextView title_text = null;
	/** 启动其余界面的引用 */
	private Intent intent = new Intent();
	/** 提交输入的宝宝姓名和日期按钮 */
	private TextView btn_commit_name_birth = null;
	/** 输入宝宝姓名 */
	private EditText et_baby_name = null;
	/** 输入宝宝生日 */
	private TextView et_baby_birth = null;
	/** 快捷选择日期 */
	private ImageView iv_choose_birth = null;
	/** 点击快捷选择日期之后返回的时间 */
	private String date_now;
	/** 宝宝姓名 */
	private String st_baby_name = "";
	/** 宝宝生日 */
	private String st_baby_birth = "";
	/** 日历 */
	private Calendar calendar = null;
	/** 日历对话框 */
	private DatePickerDialog dialog = null;
	/** ViewPager */
	private ViewPager viewPager;
	/** 第一个Fragment */
	private FirstClassVaccineFragment firstFragment;
	/** 第二个Fragment */
	private SecondClassVaccineFragment secondFragment;
	/** 第一个RadioButton */
	private RadioButton r0;
	/** 第二个RadioButton */
	private RadioButton r1;
	/** 子view */
	public View mMainView;

	/** 显示头像 */
	private CircularImage mPhoto;

	/** 显示头像的params */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.showImageOnLoading(R.drawable.default_icon).cacheInMemory(true)
			.cacheOnDisc(true).resetViewBeforeLoading(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vaccine_manage_new);
		// init must come first: it looks up viewPager and the radio buttons that the pager setup
		// and the page listener below use.
		init();
		mMainView = new View(this);
		// 生成碎片页面
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragments = new ArrayList<Fragment>();
		firstFragment = new FirstClassVaccineFragment();
		secondFragment = new SecondClassVaccineFragment();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		// The list order fixes the pages: index 0 is the first-class fragment matched to r0, and
		// index 1 is the second-class fragment matched to r1. Both fragments are also kept in
		// fields so the commit reply can call update on them.
		PagerAdapter02 adapter = new PagerAdapter02(fm, fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					r0.setChecked(true);
					break;
				case 1:
					r1.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 初始化函数
	 */
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("疫苗管理");
		btn_commit_name_birth = (TextView) findViewById(R.id.id_tv_commit_name_birth);
		et_baby_name = (EditText) findViewById(R.id.id_tv_birth_date);
		et_baby_birth = (TextView) findViewById(R.id.id_et_patient_birth);
		et_baby_birth.setOnClickListener(this);
		btn_commit_name_birth.setOnClickListener(this);

		iv_choose_birth = (ImageView) findViewById(R.id.id_iv_quick_choose_date_vaccine);
		iv_choose_birth.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.title_viewPager1);
		r0 = (RadioButton) findViewById(R.id.id_rb_title_radio0);
		r1 = (RadioButton) findViewById(R.id.id_rb_title_radio1);
		// The default birth value is today's date as zero-padded yyyy-MM-dd; a saved value found
		// below replaces it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		et_baby_birth.setText((format.format(new Date())));
		mPhoto = (CircularImage) findViewById(R.id.photo);
		String info = getSharedPreferences("guangjitang",
				Context.MODE_PRIVATE).getString("baby_info", null);
		if (null != info) {
			// The saved value has the form name&birth, and indexOf > 0 requires a non-empty name
			// before the '&'. For "A&B" both fields are filled. For "A&" split drops the trailing
			// empty string, so the length is 1 and the birth field keeps today's date.
			if (info.indexOf("&") > 0) {
				String[] pair = info.split("&");
				et_baby_name.setText(pair[0]);
				if (pair.length > 1) {
					et_baby_birth.setText(pair[1]);
				}
			}
		}
	}

	@Override
    protected void onResume() {
		super.onResume();
		// Runs on every resume, so an avatar URL stored while another screen was in front shows up
		// on return.
		if(DataHelper.getInstance(this).getString("imageurl", "") != null){
			ImageLoader.getInstance().displayImage(DataHelper.getInstance(this).getString("imageurl", ""), mPhoto, mOptions);
		}
    }
    /**
     * Moves the pager to the page of the tapped radio button, the reverse of onPageSelected, so
     * tabs and pages stay matched; other ids do nothing.
     */
    public void doClick(View view) {
		switch (view.getId()) {
		case R.id.id_rb_title_radio0:
			viewPager.setCurrentItem(0);
			break;
		case R.id.id_rb_title_radio1:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
     * 两个固定Fragment页面的适配器
     */
    static class PagerAdapter02 extends FragmentPagerAdapter {

	/**
	 * Held as given; getItem and getCount read it directly, so its order and size define the
	 * pages.
	 */
	private List<Fragment> fragments;

	public PagerAdapter02(FragmentManager fm, List<Fragment> fragments) {
	    super(fm);
	    this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
	    // Returns the prebuilt fragment for the position instead of creating a new one.
	    return fragments.get(position);
	}

	@Override
	public int getCount() {
	    return fragments.size();
	}

    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The calendar icon and the birth field share one case: both open the date picker.
		case R.id.id_iv_quick_choose_date_vaccine:
		case R.id.id_et_patient_birth:
			// 快捷选择日期
			calander_birthday();
			break;
		// The same Intent field is reused for the three screens below; setClass replaces its
		// target each time before the start.
		case R.id.id_tv_about_product:// 相关产品
			intent.setClass(this, AboutProduct.class);
			startActivity(intent);
			break;
		case R.id.id_tv_notice01_01:// 知情同意书
			intent.setClass(this, InformedNotice.class);
			startActivity(intent);
			break;
		case R.id.id_tv_usual_problem:// 常见问题
			intent.setClass(this, UsualProblem.class);
			startActivity(intent);
			break;
		case R.id.id_tv_about_product_03:
			startActivity(new Intent(VaccineManageActivity.this,KeduActivity.class));
			break;
		case R.id.id_tv_commit_name_birth:
			// The name is checked first, so a missing birth date is reported only once a name has
			// been entered.
			st_baby_name = et_baby_name.getText().toString();
			st_baby_birth = et_baby_birth.getText().toString();
			S.o("st_birth:" + st_baby_birth);
			if (StringUtil.isEmpty(st_baby_name)) {
				ToastUtil.showShort(this, "请输入宝宝姓名");
			} else if (StringUtil.isEmpty(st_baby_birth)) {
				ToastUtil.showShort(this, "请输入出生日期");
			} else {
				// Saved before the request is sent, so init restores the pair next time even if
				// the server call fails; commit writes synchronously.
				getSharedPreferences("guangjitang", Context.MODE_PRIVATE).edit()
						.putString("baby_info", st_baby_name + "&" + st_baby_birth)
						.commit();
				VolleyAquire.requestAddVaccineUser(st_baby_name, st_baby_birth,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject jsonObject) {
								L.i("total json: ", jsonObject.toString());
								// state_code "1" means the user was added, and both fragments then
								// reload their data.
								if (jsonObject.optString("state_code").equals("1")) {
									firstFragment.update();
									secondFragment.update();
								}
								// This check is separate from the one above. On "2" a fixed
								// failure message is shown; on any other code, including "1", the
								// server's state_msg is shown.
								if (jsonObject.optString("state_code").equals("2"))
									ToastUtil.showShort(
											VaccineManageActivity.this, "添加用户失败");
								else
									ToastUtil.showShort(
											VaccineManageActivity.this,
											jsonObject.optString("state_msg"));

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								// Volley calls this when the request itself fails; the preferences
								// saved above are kept.
								ToastUtil.showShort(
										VaccineManageActivity.this, "请求失败");
							}
						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出日历窗口
	 */
	public void calander_birthday() {
		// A fresh Calendar each time, so the picker always opens on the current date.
		calendar = Calendar.getInstance();

		dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based: January arrives as 0 and becomes 1
						// here.
						monthOfYear++;
						L.i("date time", year + "年-" + (monthOfYear) + "月-"
								+ dayOfMonth + "日");

						// Built without zero padding, so month index 0 and day 5 give text ending
						// in "-1-5", not the padded "-01-05" form of the default value set in
						// init.
						String date = year + "-" + monthOfYear + "-"
								+ dayOfMonth;
						// 显示选择的出生日期
						et_baby_birth.setText(date);
						date_now = year + "-" + (monthOfYear) + "-"
								+ dayOfMonth;
						S.o("date now:" + date_now);
					}

				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

}
