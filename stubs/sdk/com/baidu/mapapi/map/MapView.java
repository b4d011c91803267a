// Stand-in for the Baidu Map SDK (not available here): a "map" showing my location and the places as tappable rows.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends LinearLayout {

	private BaiduMap map;
	private LocationPane locationPane;
	private LinearLayout rows;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		float dp = context.getResources().getDisplayMetrics().density;
		locationPane = new LocationPane(context, this);
		addView(locationPane, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * dp)));
		ScrollView scroll = new ScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(VERTICAL);
		scroll.addView(rows, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		map = new BaiduMap(this);
		refresh();
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The row views of the places currently shown (one per marker, in order). */
	public LinearLayout getPlaceRows() {
		return rows;
	}

	/**
	 * Empty in this stub; in the Baidu SDK, onResume, onPause and onDestroy drive the map view's
	 * own lifecycle.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	void refresh() {
		if (map == null) {
			return;
		}
		locationPane.invalidate();
		rows.removeAllViews();
		float dp = getResources().getDisplayMetrics().density;
		int index = 0;
		for (final Marker marker : map.getMarkers()) {
			TextView row = new TextView(getContext());
			row.setText((++index) + ". " + marker.getTitle()
					+ (marker.getSnippet() == null ? "" : "\n" + marker.getSnippet()));
			row.setPadding((int) (12 * dp), (int) (10 * dp), (int) (12 * dp), (int) (10 * dp));
			row.setTag(marker);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					map.performMarkerClick(marker);
				}
			});
			rows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** Draws the "my location" marker and its coordinates. */
	private static class LocationPane extends View {
		private final MapView owner;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		LocationPane(Context context, MapView owner) {
			super(context);
			this.owner = owner;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.rgb(232, 240, 228));
			float dp = getResources().getDisplayMetrics().density;
			paint.setTextSize(14 * dp);
			paint.setTextAlign(Paint.Align.CENTER);
			MyLocationData data = owner.map == null ? null : owner.map.getLocationData();
			float cx = getWidth() / 2f, cy = getHeight() / 2f - 8 * dp;
			if (data == null || !owner.map.isMyLocationEnabled()) {
				paint.setColor(Color.DKGRAY);
				canvas.drawText("正在定位…", cx, cy, paint);
				return;
			}
			float r = 10 * dp;
			paint.setColor(Color.argb(60, 30, 120, 230));
			canvas.drawCircle(cx, cy, r * 2.5f, paint);
			paint.setColor(Color.rgb(30, 120, 230));
			Path pin = new Path();
			pin.moveTo(cx, cy + r * 1.6f);
			pin.lineTo(cx - r * 0.8f, cy + r * 0.4f);
			pin.lineTo(cx + r * 0.8f, cy + r * 0.4f);
			pin.close();
			canvas.drawPath(pin, paint);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, r * 0.4f, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.format(Locale.US, "我的位置 %.4f, %.4f", data.latitude, data.longitude),
					cx, getHeight() - 8 * dp, paint);
		}
	}
}
