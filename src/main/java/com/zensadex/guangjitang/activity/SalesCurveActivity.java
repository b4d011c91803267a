/*
 * Hosts QuerySingleFragment and QuerymanyFragment as pages 0 and 1 of a ViewPager, with two radio
 * buttons acting as tabs. The pager adapter is VaccineManageActivity.PagerAdapter02, built from
 * the support FragmentManager and the fragment list in page order. The pager and the buttons are
 * kept in step both ways: swiping checks the matching button in onPageSelected, and a button click
 * moves the pager in doClick.
 */
package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensadex.guangjitang.Fragment.QuerySingleFragment;
import com.zensadex.guangjitang.Fragment.QuerymanyFragment;
import com.zensadex.guangjitang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售曲线
 */
public class SalesCurveActivity extends FragmentActivity {
	private FragmentTransaction transaction;
	private RadioGroup rg;
	private RadioButton r0, r1;
	private ViewPager viewPager;
	public View mMainView;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_sales_curve);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText("销售曲线");
		mMainView = new View(this);
		// init() has to run here because the pager and radio buttons used below are looked up
		// there.
		init();
		FragmentManager fm = getSupportFragmentManager();
		// The order of this list fixes the page indices: 0 is QuerySingleFragment and 1 is
		// QuerymanyFragment. onPageSelected and doClick both assume these two indices.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new QuerySingleFragment());
		fragments.add(new QuerymanyFragment());
		VaccineManageActivity.PagerAdapter02 adapter = new VaccineManageActivity.PagerAdapter02(fm, fragments);
		viewPager.setAdapter(adapter);
		// 页面切换时同步选中对应的单选按钮
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				// Only positions 0 and 1 are handled; any other position leaves the radio
				// selection as it is.
				switch (position) {
				case 0:
					r0.setChecked(true);
					break;
				case 1:
					r1.setChecked(true);
					break;
				}
			}
		});

	}

	private void init() {
		viewPager = (ViewPager) findViewById(R.id.title_viewPager1);
		rg = (RadioGroup) findViewById(R.id.title_radioGroup1);
		r0 = (RadioButton) findViewById(R.id.title_radio0);
		r1 = (RadioButton) findViewById(R.id.title_radio1);

	}

	/**
	 * Handles clicks by view id: each radio button moves the pager to its page, which fires
	 * onPageSelected when the page changes. Any other id is ignored.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.title_radio0:
			viewPager.setCurrentItem(0);
			title_text = (TextView) this.findViewById(R.id.title_text);
			break;
		case R.id.title_radio1:
			viewPager.setCurrentItem(1);
			title_text = (TextView) this.findViewById(R.id.title_text);
			break;
			
		}
	}

}
