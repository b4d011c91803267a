// Stand-in for the Baidu Map SDK (not available here): a tappable place shown on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final String title;
	private final String snippet;
	private final LatLng position;

	Marker(String title, String snippet, LatLng position) {
		this.title = title;
		this.snippet = snippet;
		this.position = position;
	}

	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public LatLng getPosition() { return position; }
}
