// Stand-in for the Baidu Map SDK route search (not available here): it computes the route itself, as the
// straight line from start to end, with a travel time from a fixed speed per mode.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class RoutePlanSearch {

	/** The modes and their speeds in km/h. */
	public enum Mode {
		DRIVING(30), TRANSIT(15), WALKING(5);

		final int kmh;

		Mode(int kmh) {
			this.kmh = kmh;
		}
	}

	/** One route: its mode, length in metres and duration in seconds. */
	public static class RouteLine {
		public final Mode mode;
		public final int distance;
		public final int duration;

		RouteLine(Mode mode, int distance) {
			this.mode = mode;
			this.distance = distance;
			this.duration = (int) (distance * 3.6 / mode.kmh);
		}
	}

	public interface OnGetRoutePlanResultListener {
		void onGetRouteResult(RouteLine route);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Delivers the route on the main thread, as the SDK does. */
	public void search(Mode mode, LatLng from, LatLng to) {
		double rad = Math.PI / 180, dLat = (to.latitude - from.latitude) * rad, dLng = (to.longitude - from.longitude) * rad;
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(from.latitude * rad) * Math.cos(to.latitude * rad) * Math.pow(Math.sin(dLng / 2), 2);
		final RouteLine route = new RouteLine(mode, (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetRouteResult(route);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
