/*
 * Hosts the app's five main tabs as fragments in a ViewPager, switched by a radio group, and does
 * session setup each time the home screen is created. Each onCreate stores this instance in a
 * static field and resets the supplier and internal login flags to logged out. It connects to the
 * RongCloud chat service when the normal login flag shows a login, then starts an update check.
 * The back key needs two presses within 1500 ms to send the task to the background.
 */
package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.umeng.update.UmengUpdateAgent;
import com.zensadex.guangjitang.Fragment.CommunityFragment;
import com.zensadex.guangjitang.Fragment.ConsultationFragment;
import com.zensadex.guangjitang.Fragment.SuppliersFragment;
import com.zensadex.guangjitang.Fragment.ToolsFragment;
import com.zensadex.guangjitang.Fragment.YunshopFragment;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.RongCloudManager;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于负责HomePageActivity中所有Fragment之间的切换；
 * 已登录时连接RC服务；
 */
public class HomePageActivity extends FragmentActivity {
	/**
	 * Set to the most recently created instance in onCreate; getInstance returns null before the
	 * first one is created.
	 */
	static HomePageActivity homePageActivity;
	public static HomePageActivity getInstance() {
		return homePageActivity;
	}
	/**
	 * Index 1 is taken to hold YunshopFragment, matching the add order in onCreate. Any exception,
	 * including a failed cast, is caught and printed.
	 */
	public void refreshWebview() {
		try{
			((YunshopFragment)fragments.get(1)).refresh();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		homePageActivity=this;
		// The supplier and internal login flags are reset to logged out on every creation of the
		// home screen.
		DataHelper.getInstance(GuangjitangApplication.app).putString("supplier_login_or_not", "logout");
		DataHelper.getInstance(GuangjitangApplication.app).putString("internal_login_flag", "logout_from_neibuke_zaixiankaoshi");
		if (DataHelper.getInstance(HomePageActivity.this).getString("normal_login", "").equals("logined_everywhere")) {
			// Runs only when normal_login equals logined_everywhere. The stored rongtoken, or an
			// empty string if there is none, is passed to RongIM.connect with no callback.
			RongCloudManager.getInstance().connectToRongCloudClient(null);
			RongIM.connect(DataHelper.getInstance(HomePageActivity.this).getString("rongtoken", ""), null);// RongToken
		}
		// The add order fixes each tab's index: radio0 to radio4 select positions 0 to 4 in this
		// order.
		fragments.add(new ConsultationFragment());
		fragments.add(new YunshopFragment());
		fragments.add(new CommunityFragment());
		fragments.add(new ToolsFragment());
		fragments.add(new SuppliersFragment());
		init();
		// The update check runs on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}

	private void init() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// With five pages, a limit of 4 keeps every fragment alive whichever tab is shown.
		mViewPager.setOffscreenPageLimit(4);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio0:
					// Passing false switches pages without a scroll animation.
					mViewPager.setCurrentItem(0, false);
					break;
				case R.id.radio1:
					mViewPager.setCurrentItem(1, false);
					break;
				case R.id.radio2:
					mViewPager.setCurrentItem(2, false);
					break;
				case R.id.radio3:
					mViewPager.setCurrentItem(3, false);
					break;
				case R.id.radio4:
					mViewPager.setCurrentItem(4, false);
					break;
				default:
					break;
				}
			}
		});
		mViewPager.setAdapter(new FragmentPagerAdapter(HomePageActivity.this.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int i) {
				// Returns the prebuilt fragments from the list instead of creating new ones.
				return fragments.get(i);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});

	}



	/**
	 * Time of the last back press that showed the exit toast; 0 means there has been none yet.
	 */
	private long mTimeStampFirst = 0;

	@Override
	public void onBackPressed() {
		long iCurTime = System.currentTimeMillis();
		// Example: a press at 10000 ms shows the toast and stores 10000. A press at 11200 ms is
		// 1200 ms later, within 1500, so the task moves to the back. A press at 12000 ms instead
		// would be 2000 ms later, so it shows the toast again and stores 12000.
		if(mTimeStampFirst==0||iCurTime - mTimeStampFirst > 1500L) {
			mTimeStampFirst = iCurTime;
			ToastUtil.showLong(HomePageActivity.this, "再按一次退出");
		}else if (iCurTime - mTimeStampFirst <= 1500L) {
			// The activity is not finished, only moved behind other apps, and the stored timestamp
			// is not reset.
			moveTaskToBack(true);
		}
	}
}
