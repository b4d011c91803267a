// Stand-in for the AndBase chart package (not available here): the series shown by one chart.
package com.ab.view.chart;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<TimeSeries> series = new ArrayList<TimeSeries>();

	public void addSeries(TimeSeries s) { series.add(s); }
	public int getSeriesCount() { return series.size(); }
	public TimeSeries getSeriesAt(int index) { return series.get(index); }
}
