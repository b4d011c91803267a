// Stand-in for the AndBase UI library (not available here): auto-advancing image carousel on a ViewPager.
package com.ab.view.sliding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.listener.AbOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages passed to addView go into an inner ViewPager instead of becoming children, and after
 * startPlay the view moves to the next page every three seconds, wrapping from the last page to
 * the first. This stub draws no page indicator, so the gravity given to
 * setPageLineHorizontalGravity is only stored. The list view given to setParentListView is also
 * only stored and never used.
 */
public class AbSlidingPlayView extends LinearLayout {

	private static final long PLAY_DELAY_MS = 3000;

	private final List<View> mPages = new ArrayList<View>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ViewPager mViewPager;
	private AbOnItemClickListener mItemClickListener;
	private ListView mParentListView;
	private int mPageLineGravity = Gravity.CENTER;
	private boolean mPlaying;

	private final Runnable mAdvance = new Runnable() {
		@Override
		public void run() {
			if (!mPlaying) {
				return;
			}
			if (mPages.size() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size(), true);
			}
			mHandler.postDelayed(this, PLAY_DELAY_MS);
		}
	};

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mPages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = mPages.get(position);
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			int index = mPages.indexOf(object);
			return index < 0 ? POSITION_NONE : index;
		}
	};

	public AbSlidingPlayView(Context context) {
		super(context);
		init(context);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(mAdapter);
		super.addView(mViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a page to the carousel (not a direct child). */
	@Override
	public void addView(View page) {
		final int position = mPages.size();
		mPages.add(page);
		page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onClick(position);
				}
			}
		});
		mAdapter.notifyDataSetChanged();
	}

	/** Removes every page (the pager itself stays). */
	@Override
	public void removeAllViews() {
		mPages.clear();
		mAdapter.notifyDataSetChanged();
	}

	public int getCount() {
		return mPages.size();
	}

	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	public void startPlay() {
		mPlaying = true;
		mHandler.removeCallbacks(mAdvance);
		mHandler.postDelayed(mAdvance, PLAY_DELAY_MS);
	}

	public void stopPlay() {
		mPlaying = false;
		mHandler.removeCallbacks(mAdvance);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setParentListView(ListView parentListView) {
		mParentListView = parentListView;
	}

	public void setPageLineHorizontalGravity(int gravity) {
		mPageLineGravity = gravity;
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mAdvance);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mPlaying) {
			startPlay();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a fixed height (e.g. a list header), use a banner ratio of 5:2.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
