// Stand-in for the Baidu Map SDK (not available here): place search over a local data file.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Places come from a text file, one per line: {@code city|name|address|lat|lng} ('#' starts a comment).
 * The file is the System property {@value #PROPERTY_FILE}, else {@value #DEFAULT_FILE} relative to the
 * working directory, else the class-path resource "poi.txt".
 */
public class PoiSearch {
	public static final String PROPERTY_FILE = "stub.poi.file";
	public static final String DEFAULT_FILE = "stubs/sdk/poi.txt";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Places in the city whose name contains the keyword; delivered on the main thread. */
	public boolean searchInCity(PoiCitySearchOption option) {
		if (destroyed || option == null) {
			return false;
		}
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo poi : loadPlaces()) {
			if (found.size() >= option.pageCapacity) {
				break;
			}
			boolean cityOk = option.city == null || sameCity(option.city, poi.city);
			boolean nameOk = option.keyword == null || poi.name.contains(option.keyword);
			if (cityOk && nameOk) {
				found.add(poi);
			}
		}
		final PoiResult result = new PoiResult(found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR, found);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static boolean sameCity(String wanted, String city) {
		String a = wanted.trim().replaceAll("市$", "");
		String b = city.trim().replaceAll("市$", "");
		return a.equals(b);
	}

	static List<PoiInfo> loadPlaces() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		InputStream in = null;
		try {
			File file = new File(System.getProperty(PROPERTY_FILE, DEFAULT_FILE));
			in = file.isFile() ? new FileInputStream(file) : PoiSearch.class.getClassLoader().getResourceAsStream("poi.txt");
			if (in == null) {
				return places;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.trim().split("\\|");
				if (line.trim().startsWith("#") || f.length < 5) {
					continue;
				}
				try {
					PoiInfo poi = new PoiInfo();
					poi.city = f[0].trim();
					poi.name = f[1].trim();
					poi.address = f[2].trim();
					poi.location = new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()));
					places.add(poi);
				} catch (NumberFormatException e) {
					// skip a malformed line
				}
			}
		} catch (IOException e) {
			// no places
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		return places;
	}
}
