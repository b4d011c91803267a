/*
 * Shows a Baidu map centred on the device's position and marks the results of a keyword place
 * search in a fixed city. onCreate starts one location request; the first fix stops the location
 * client, starts the search and moves the map, and the search listener draws the results as a
 * clickable overlay. Tapping a marker opens RoutePlanActivity with that place's coordinates and
 * label. The activity forwards its lifecycle calls to the MapView, and onDestroy releases the map,
 * the search and the location client.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zensadex.guangjitang.R;

public class MyLocation extends Activity {
	/**
	 * MapView 是地图主控件
	 */
	private MapView mMapView = null;

	/**
	 * 定位：地图控制器，用于操作地图
	 */
	private BaiduMap mBaiduMap = null;

	/**
	 * 搜索功能
	 */
	private PoiSearch mPoiSearch = null;

	/**
	 * 开启定位
	 */
	public LocationClient mLocationClient = null;

	/**
	 * Created during field initialization, before onCreate runs, so it exists when it is
	 * registered with the client.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.my_location);
		/** 修改标题 */
		((TextView) findViewById(R.id.title_text)).setText("附近药店");

		/**
		 * 初始化MapView
		 */
		mMapView = (MapView) findViewById(R.id.my_location_bmapView);
		/**
		 * 初始化BaiduMap
		 */
		mBaiduMap = mMapView.getMap();
		/** 允许显示GPS定位 */
		mBaiduMap.setMyLocationEnabled(true);
		/** 实例化 定位客户端 */
		mLocationClient = new LocationClient(getApplicationContext());
		/** 注册 定位监听 */
		mLocationClient.registerLocationListener(myListener);

		/** 配置定位 */
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 坐标类型
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 模式
		// The options are applied before start(), so the first request already uses bd09ll
		// coordinates and high-accuracy mode.
		mLocationClient.setLocOption(option);
		/** 开始定位 */
		mLocationClient.start();

		/**
		 * 实例化搜索类
		 */
		mPoiSearch = PoiSearch.newInstance();
		// poiListener is a field initialized at construction, so it is non-null here.
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView has to receive onDestroy, onResume and onPause from the activity; stop() is
		// called again here for the case where no fix ever arrived.
		mMapView.onDestroy();
		mPoiSearch.destroy();
		mLocationClient.stop();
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

	/**
	 * 定位监听，一般定位一次
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Stopping the client at once limits the screen to a single fix; the search started next
		 * reports to poiListener on its own, independent of the map move below, and returns at
		 * most 20 places.
		 */
		@Override
		public void onReceiveLocation(BDLocation aBDLocation) {
			/**
			 * 关闭定位
			 */
			mLocationClient.stop();

			/**
			 * 在指定城市内搜索药店
			 */
			mPoiSearch.searchInCity(new PoiCitySearchOption().city("榆林市").keyword("广济堂").pageCapacity(20));

			// 构造 定位数据
			MyLocationData locationData = new MyLocationData.Builder().accuracy(aBDLocation.getRadius()).
					// 设置定位数据的精度信息，单位：米
							direction(100).// 此处设置开发者获取到的方向信息，顺时针0-360
							latitude(aBDLocation.getLatitude()).
					// 定位数据的纬度信息
							longitude(aBDLocation.getLongitude()).build();

			// 数据封装 到定位控制器
			mBaiduMap.setMyLocationData(locationData);

			/**
			 * 设置地图到中心
			 */
			LatLng ll = new LatLng(aBDLocation.getLatitude(),
					aBDLocation.getLongitude());
			// Moves the map centre to the fix with an animation and leaves the zoom level
			// unchanged.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);

		}
	}

	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// No result or a not-found result leaves the map unchanged; any other error code also
			// falls through without drawing.
			if (poiResult == null
					|| poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				return;
			}
			if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				// clear removes earlier markers; the overlay is registered as the marker click
				// listener so taps reach onPoiClick.
				mBaiduMap.clear();
				PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(poiResult);// 设置POI数据
				Log.d("个数：", poiResult.getAllPoi().size() + "    ");
				for (PoiInfo poiInfo : poiResult.getAllPoi()) {
					Log.d("poiInfo", poiInfo.name);
				}
				overlay.addToMap();// 将所有的overlay添加到地图上
				// Adjusts the zoom so every result marker is in view.
				overlay.zoomToSpan();
				return;
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

		}
	};

	// 覆写PoiOverlay
	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// The index is a position in getAllPoi; a null list or entry consumes the click
			// without navigating.
			if (getPoiResult().getAllPoi() == null||getPoiResult().getAllPoi().get(index)==null) {
				return true;
			}
			Intent intent = null;
			intent = new Intent(MyLocation.this, RoutePlanActivity.class);
			// The LatLng location is Parcelable, so it travels as an extra; the label joins
			// address and name with a middle dot.
			intent.putExtra("end", getPoiResult().getAllPoi().get(index).location);
			intent.putExtra("name", getPoiResult().getAllPoi().get(index).address+"•"+getPoiResult().getAllPoi().get(index).name);
			startActivity(intent);
			// Returning true marks the marker click as handled.
			return true;
		}
	}
}
