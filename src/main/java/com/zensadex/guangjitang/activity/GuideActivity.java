/*
 * Shows a three-page swipeable introduction and then hands off to HomePageActivity. The pages are
 * built once in onCreate. The first and third come from layouts with a skip or start button, and
 * the middle one is a plain view with a background image. A PagerAdapter serves these fixed views
 * by position. The skip button, the start button and the back key all end in exitGuide, which
 * starts the home screen and finishes this one.
 */
package com.zensadex.guangjitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensadex.guangjitang.R;

public class GuideActivity extends FragmentActivity {
	private ViewPager mViewPager;
	/**
	 * Fixed pages shown by the pager; each index equals its pager position.
	 */
	private View[] mGuideViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mGuideViews = new View[3];
		// Inflating with the pager as parent but attachToRoot false gives the view its layout
		// params without adding it; the adapter adds it later.
		View mGuideView = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide_frist, mViewPager, false);
		mGuideView.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitGuide();
			}
		});
		mGuideViews[0] = mGuideView;
		mGuideViews[1] = new View(GuideActivity.this);
		mGuideViews[1].setBackgroundResource(R.drawable.guide2);
		mGuideView = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide_third, mViewPager, false);
		mGuideView.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitGuide();
			}
		});
		mGuideViews[2] = mGuideView;
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mGuideViews.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The prebuilt view is added rather than a new one. destroyItem removes it again,
				// so it has no parent when the pager asks for that position a second time.
				container.addView(mGuideViews[position]);
				return mGuideViews[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so a page matches by
				// identity.
				return view == object;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity as usual, and exitGuide then also starts the home screen, so
		// back leaves the guide for home rather than simply closing it.
		super.onBackPressed();
		exitGuide();
	}

	/**
	 * 退出引导页面，进入主页
	 */
	private void exitGuide() {
		startActivity(new Intent(GuideActivity.this, HomePageActivity.class));
		finish();
	}
}
