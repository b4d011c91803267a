// Stand-in for the Baidu Location SDK (not available here): reports one fixed position per start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The position is the System property {@value #PROPERTY_LOCATION} ("lat,lng"), default 39.9087,116.3975;
 * it is reported once, on the main thread, after start().
 */
public class LocationClient {
	public static final String PROPERTY_LOCATION = "stub.location";
	private static final double DEFAULT_LAT = 39.9087, DEFAULT_LNG = 116.3975;
	private static final float RADIUS_M = 30f;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Only stored in this stub, so no setting changes what is reported; the Baidu client applies
	 * the option, for example its scan span and coordinate type, to the fixes it delivers.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	static BDLocation currentLocation() {
		double lat = DEFAULT_LAT, lng = DEFAULT_LNG;
		String value = System.getProperty(PROPERTY_LOCATION);
		if (value != null) {
			String[] parts = value.split(",");
			try {
				if (parts.length == 2) {
					lat = Double.parseDouble(parts[0].trim());
					lng = Double.parseDouble(parts[1].trim());
				}
			} catch (NumberFormatException e) {
				lat = DEFAULT_LAT;
				lng = DEFAULT_LNG;
			}
		}
		return new BDLocation(lat, lng, RADIUS_M);
	}
}
