// Stand-in for the AndBase chart package (not available here): builds chart views.
package com.ab.view.chart;

import android.content.Context;
import android.view.View;

public class ChartFactory {
	private ChartFactory() {
	}

	/** A line chart over time; x labels use the SimpleDateFormat pattern {@code format}. */
	public static View getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		return new TimeChartView(context, dataset, renderer, format);
	}
}
