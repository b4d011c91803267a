// Stand-in for the Baidu Map SDK (not available here): controller of a MapView (my location, centre, markers).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private LatLng center;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.refresh();
	}

	public boolean isMyLocationEnabled() { return myLocationEnabled; }

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.refresh();
	}

	public MyLocationData getLocationData() { return myLocationData; }

	/**
	 * Sets the centre at once in this stub, with no animated move, whereas Baidu's
	 * animateMapStatus animates the map to the new status.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update != null) {
			center = update.target;
			view.refresh();
		}
	}

	public LatLng getCenter() { return center; }

	/** Removes every marker. */
	public void clear() {
		markers.clear();
		view.refresh();
	}

	public Marker addMarker(String title, String snippet, LatLng position) {
		Marker marker = new Marker(title, snippet, position);
		markers.add(marker);
		view.refresh();
		return marker;
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** What a tap on a marker does: tells the registered listener. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
