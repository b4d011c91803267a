// Stand-in for the AndBase chart package (not available here): chart-wide style; setters the drawing ignores only store.
package com.ab.view.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private int[] margins = { 20, 30, 10, 20 }; // top, left, bottom, right
	private float axisTitleTextSize = 12, chartTitleTextSize = 15, labelsTextSize = 10, legendTextSize = 12;
	private String xTitle = "", yTitle = "";
	private double yAxisMin = Double.NaN, yAxisMax = Double.NaN;
	private int axesColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY, labelsColor = Color.LTGRAY;
	private Typeface textTypeface = Typeface.DEFAULT;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.RIGHT;
	private boolean panX, panY, zoomEnabled, scaleLineEnabled, showGrid, displayValue0, applyBackgroundColor;
	private float zoomRate = 1.5f;
	private double barSpacing;
	private int scaleRectHeight, scaleRectWidth, scaleRectColor, scaleLineColor, scaleCircleRadius;
	private int explainTextSize1, explainTextSize2;
	private double[] yLimitsLine = new double[0];
	private int[] yLimitsLineColor = new int[0];
	private int backgroundColor = Color.BLACK, marginsColor = Color.TRANSPARENT;

	public void addSeriesRenderer(XYSeriesRenderer r) { renderers.add(r); }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
	public int getSeriesRendererCount() { return renderers.size(); }

	public void setMargins(int[] margins) { this.margins = margins; }
	public int[] getMargins() { return margins; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public float getAxisTitleTextSize() { return axisTitleTextSize; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public void setXTitle(String title) { xTitle = title; }
	public String getXTitle() { return xTitle; }
	public void setYTitle(String title) { yTitle = title; }
	public String getYTitle() { return yTitle; }
	public void setYAxisMin(double min) { yAxisMin = min; }
	public double getYAxisMin() { return yAxisMin; }
	public void setYAxisMax(double max) { yAxisMax = max; }
	public double getYAxisMax() { return yAxisMax; }
	public void setAxesColor(int color) { axesColor = color; }
	public int getAxesColor() { return axesColor; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	public int getXLabelsColor() { return xLabelsColor; }
	/**
	 * The scale argument is ignored, so one color serves every y axis, whereas AndBase keeps a
	 * separate y label color for each scale index.
	 */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public int getYLabelsColor() { return yLabelsColor; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public int getLabelsColor() { return labelsColor; }
	public void setTextTypeface(String familyName, int style) { textTypeface = Typeface.create(familyName, style); }
	public Typeface getTextTypeface() { return textTypeface; }
	public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
	public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
	/**
	 * Pan and zoom settings are only stored here, because this stub's chart view takes no touch
	 * input, whereas AndBase's chart view pans and zooms on touch when these are enabled.
	 */
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
	public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
	public void setZoomRate(float rate) { zoomRate = rate; }
	public void setBarSpacing(double spacing) { barSpacing = spacing; }
	public void setScaleLineEnabled(boolean enabled) { scaleLineEnabled = enabled; }
	public void setScaleRectHeight(int h) { scaleRectHeight = h; }
	public void setScaleRectWidth(int w) { scaleRectWidth = w; }
	public void setScaleRectColor(int color) { scaleRectColor = color; }
	public void setScaleLineColor(int color) { scaleLineColor = color; }
	public void setScaleCircleRadius(int r) { scaleCircleRadius = r; }
	public void setExplainTextSize1(int size) { explainTextSize1 = size; }
	public void setExplainTextSize2(int size) { explainTextSize2 = size; }
	public void setmYLimitsLine(double[] values) { yLimitsLine = values; }
	public double[] getmYLimitsLine() { return yLimitsLine; }
	public void setmYLimitsLineColor(int[] colors) { yLimitsLineColor = colors; }
	public int[] getmYLimitsLineColor() { return yLimitsLineColor; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public boolean isShowGrid() { return showGrid; }
	public void setDisplayValue0(boolean display) { displayValue0 = display; }
	public boolean isDisplayValue0() { return displayValue0; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public int getMarginsColor() { return marginsColor; }
}
