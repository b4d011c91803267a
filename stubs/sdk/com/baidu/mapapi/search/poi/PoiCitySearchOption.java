// Stand-in for the Baidu Map SDK (not available here): what to search for in which city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;
	int pageCapacity = 10;

	public PoiCitySearchOption city(String city) { this.city = city; return this; }
	public PoiCitySearchOption keyword(String keyword) { this.keyword = keyword; return this; }
	public PoiCitySearchOption pageCapacity(int capacity) { this.pageCapacity = capacity; return this; }
}
