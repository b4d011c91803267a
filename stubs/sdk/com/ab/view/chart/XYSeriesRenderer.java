// Stand-in for the AndBase chart package (not available here): drawing style of one series.
package com.ab.view.chart;

import android.graphics.Color;

public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private boolean fillPoints;
	private PointStyle pointStyle = PointStyle.POINT;
	private boolean fillBelowLine;
	private float lineWidth = 1f;
	private float chartValuesTextSize = 10f;
	private boolean displayChartValues;

	public void setColor(int color) { this.color = color; }
	public int getColor() { return color; }
	public void setFillPoints(boolean fill) { this.fillPoints = fill; }
	public boolean isFillPoints() { return fillPoints; }
	public void setPointStyle(PointStyle style) { this.pointStyle = style; }
	public PointStyle getPointStyle() { return pointStyle; }
	public void setFillBelowLine(boolean fill) { this.fillBelowLine = fill; }
	public boolean isFillBelowLine() { return fillBelowLine; }
	public void setLineWidth(float width) { this.lineWidth = width; }
	public float getLineWidth() { return lineWidth; }
	public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }
	public float getChartValuesTextSize() { return chartValuesTextSize; }
	public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }
	public boolean isDisplayChartValues() { return displayChartValues; }
}
