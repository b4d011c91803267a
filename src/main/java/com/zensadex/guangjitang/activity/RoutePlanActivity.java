/*
 * Plans a route from the device's position to a destination passed in the intent. onCreate sets up
 * the map, registers a route listener and starts a location request; the first fix becomes start
 * and stops further updates. Each mode button then searches from start to end, and the listener
 * redraws both markers and a distance and time summary. Map lifecycle calls are forwarded, and the
 * search and location client are released in onDestroy.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;

/**
 * 路线规划：从当前位置到附近药店（extras end = 药店坐标，name = 地址•名称），可选驾车、公交、步行
 */
public class RoutePlanActivity extends Activity implements View.OnClickListener {
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private LocationClient mLocationClient = null;
	private RoutePlanSearch mSearch = null;
	/** 起点为定位得到的当前位置，定位前为 null */
	private LatLng start = null;
	private LatLng end = null;
	private String name = null;
	private TextView tv_route_info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialized before setContentView inflates the MapView in the
		// layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_routeplan);
		((TextView) findViewById(R.id.title_text)).setText("路线规划");
		// end and name come from the caller and are used unchanged for the search and for the end
		// marker.
		end = getIntent().getParcelableExtra("end");
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.start)).setText("我的位置");
		((TextView) findViewById(R.id.end)).setText(name);
		tv_route_info = (TextView) findViewById(R.id.tv_route_info);
		findViewById(R.id.drive).setOnClickListener(this);
		findViewById(R.id.transit).setOnClickListener(this);
		findViewById(R.id.walk).setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(new RoutePlanSearch.OnGetRoutePlanResultListener() {
			@Override
			public void onGetRouteResult(RoutePlanSearch.RouteLine route) {
				// Clearing first drops the markers of an earlier search, so switching modes leaves
				// a single pair of markers.
				mBaiduMap.clear();
				mBaiduMap.addMarker("起点", "我的位置", start);
				mBaiduMap.addMarker("终点", name, end);
				String mode = route.mode == RoutePlanSearch.Mode.DRIVING ? "驾车"
						: route.mode == RoutePlanSearch.Mode.TRANSIT ? "公交" : "步行";
				// duration is divided by 60 and rounded, with a floor of 1 minute: 3725 gives 62,
				// shown as "约1小时2分钟", and 20 gives 1. distance is divided by 1000 and printed with
				// one decimal, so 12345 shows as "约12.3公里".
				int minutes = Math.max(1, Math.round(route.duration / 60f));
				tv_route_info.setText(String.format("%s：全程约%.1f公里，约%s%d分钟", mode, route.distance / 1000f,
						minutes >= 60 ? minutes / 60 + "小时" : "", minutes % 60));
			}
		});

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on the first callback fixes start once; it is not updated while the
				// screen stays open.
				mLocationClient.stop();
				start = new LatLng(location.getLatitude(), location.getLongitude());
				mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
						.latitude(location.getLatitude()).longitude(location.getLongitude()).build());
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(start));
			}
		});
		mLocationClient.start();
	}

	@Override
	public void onClick(View v) {
		// start stays null until the first fix arrives, so until then every mode button only asks
		// the user to wait.
		if (start == null) {
			ToastUtil.showShort(this, "正在定位，请稍候");
			return;
		}
		switch (v.getId()) {
		case R.id.drive:
			mSearch.search(RoutePlanSearch.Mode.DRIVING, start, end);
			break;
		case R.id.transit:
			mSearch.search(RoutePlanSearch.Mode.TRANSIT, start, end);
			break;
		case R.id.walk:
			mSearch.search(RoutePlanSearch.Mode.WALKING, start, end);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSearch.destroy();
		mLocationClient.stop();
		mMapView.onDestroy();
	}
}
