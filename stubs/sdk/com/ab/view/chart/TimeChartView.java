// Stand-in for the AndBase chart package (not available here): a View drawing a time line chart.
package com.ab.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Unlike AndBase's chart view, this one never draws a legend or a chart title, so the renderer's
 * legend and chart title text sizes change nothing on screen.
 */
public class TimeChartView extends View {
	private static final long DAY_MS = 24L * 3600 * 1000;
	private static final int Y_STEPS = 4;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final SimpleDateFormat dateFormat;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float left, top, right, bottom;
	private double minX, maxX, minY, maxY;

	public TimeChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			String format) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		setMinimumHeight((int) (240 * context.getResources().getDisplayMetrics().density));
	}

	public XYMultipleSeriesDataset getDataset() { return dataset; }
	public XYMultipleSeriesRenderer getRenderer() { return renderer; }

	private float xPos(double x) { return (float) (left + (x - minX) / (maxX - minX) * (right - left)); }
	private float yPos(double y) { return (float) (bottom - (y - minY) / (maxY - minY) * (bottom - top)); }

	static String number(double v) {
		if (v == Math.rint(v) && Math.abs(v) < 1e15) return String.valueOf((long) v);
		String s = String.format(Locale.US, "%.2f", v);
		return s.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		float labelSize = r.getLabelsTextSize(), titleSize = r.getAxisTitleTextSize();
		int[] m = r.getMargins();
		left = m[1]; top = m[0]; right = getWidth() - m[3];
		bottom = getHeight() - Math.max(m[2], labelSize * 1.6f + titleSize * 1.6f);
		paint.setTypeface(r.getTextTypeface());
		if (r.isApplyBackgroundColor()) {
			canvas.drawColor(r.getMarginsColor());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		// ranges: x from the data, y from the renderer if set, else from the data
		TreeSet<Long> xs = new TreeSet<Long>();
		minY = Double.MAX_VALUE; maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				xs.add(series.getDate(i).getTime());
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (xs.isEmpty()) { minY = 0; maxY = 1; }
		if (!Double.isNaN(r.getYAxisMin())) minY = r.getYAxisMin();
		if (!Double.isNaN(r.getYAxisMax())) maxY = r.getYAxisMax();
		if (maxY <= minY) maxY = minY + 1;
		minX = xs.isEmpty() ? 0 : xs.first(); maxX = xs.isEmpty() ? DAY_MS : xs.last();
		if (maxX <= minX) { minX -= DAY_MS; maxX += DAY_MS; }
		double padX = (maxX - minX) * 0.05;
		minX -= padX; maxX += padX;

		// y labels and horizontal grid
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(labelSize);
		Paint.Align yAlign = r.getYLabelsAlign();
		paint.setTextAlign(yAlign);
		float yLabelX = yAlign == Paint.Align.RIGHT ? left - 4 : yAlign == Paint.Align.LEFT ? 4 : left / 2;
		// This stub always puts five evenly spaced, unrounded y labels between the lowest and
		// highest value, whereas AndBase chooses rounded label values and takes their count from
		// the renderer's y label setting.
		for (int i = 0; i <= Y_STEPS; i++) {
			double v = minY + (maxY - minY) * i / Y_STEPS;
			float y = yPos(v);
			if (r.isShowGrid() && i > 0) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(r.getYLabelsColor());
			canvas.drawText(number(v), yLabelX, y + labelSize / 3, paint);
		}
		// x labels (thinned so they do not overlap) and vertical grid
		paint.setTextAlign(r.getXLabelsAlign());
		float labelWidth = paint.measureText(dateFormat.format(new Date())) + 8;
		int step = Math.max(1, (int) Math.ceil(xs.size() * labelWidth / Math.max(1f, right - left)));
		int n = 0;
		for (Long t : xs) {
			if (n++ % step != 0) continue;
			float x = xPos(t);
			if (r.isShowGrid()) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(r.getXLabelsColor());
			canvas.drawText(dateFormat.format(new Date(t)), x, bottom + labelSize + 4, paint);
		}
		// limit lines inside the range
		double[] limits = r.getmYLimitsLine();
		int[] limitColors = r.getmYLimitsLineColor();
		for (int i = 0; limits != null && i < limits.length; i++) {
			if (limits[i] < minY || limits[i] > maxY) continue;
			paint.setColor(limitColors != null && i < limitColors.length ? limitColors[i] : r.getAxesColor());
			canvas.drawLine(left, yPos(limits[i]), right, yPos(limits[i]), paint);
		}
		// axes
		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		// series
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeriesRenderer sr = s < r.getSeriesRendererCount() ? r.getSeriesRendererAt(s) : new XYSeriesRenderer();
			drawSeries(canvas, dataset.getSeriesAt(s), sr);
		}
		// axis titles
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(r.getLabelsColor());
		paint.setTextSize(titleSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(r.getXTitle() == null ? "" : r.getXTitle(), (left + right) / 2, getHeight() - titleSize / 2, paint);
		canvas.save();
		canvas.rotate(-90, titleSize, (top + bottom) / 2);
		canvas.drawText(r.getYTitle() == null ? "" : r.getYTitle(), titleSize, (top + bottom) / 2, paint);
		canvas.restore();
	}

	private void drawSeries(Canvas canvas, final TimeSeries series, XYSeriesRenderer sr) {
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < series.getItemCount(); i++) order.add(i);
		if (order.isEmpty()) return;
		Integer[] idx = order.toArray(new Integer[0]);
		Arrays.sort(idx, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return series.getDate(a).compareTo(series.getDate(b));
			}
		});
		Path line = new Path();
		for (int k = 0; k < idx.length; k++) {
			float x = xPos(series.getDate(idx[k]).getTime()), y = yPos(series.getY(idx[k]));
			if (k == 0) line.moveTo(x, y); else line.lineTo(x, y);
		}
		if (sr.isFillBelowLine()) {
			Path fill = new Path(line);
			fill.lineTo(xPos(series.getDate(idx[idx.length - 1]).getTime()), bottom);
			fill.lineTo(xPos(series.getDate(idx[0]).getTime()), bottom);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor((sr.getColor() & 0x00FFFFFF) | 0x40000000);
			canvas.drawPath(fill, paint);
		}
		paint.setColor(sr.getColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Math.max(1f, sr.getLineWidth()));
		canvas.drawPath(line, paint);
		paint.setStrokeWidth(1);
		float size = Math.max(3f, sr.getLineWidth() * 3);
		paint.setTextSize(sr.getChartValuesTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		for (Integer i : idx) {
			float x = xPos(series.getDate(i).getTime()), y = yPos(series.getY(i));
			paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			if (sr.getPointStyle() == PointStyle.SQUARE) canvas.drawRect(x - size, y - size, x + size, y + size, paint);
			else if (sr.getPointStyle() == PointStyle.CIRCLE) canvas.drawCircle(x, y, size, paint);
			else canvas.drawPoint(x, y, paint);
			if (sr.isDisplayChartValues() && (series.getY(i) != 0 || renderer.isDisplayValue0())) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawText(number(series.getY(i)), x, y - size - 4, paint);
			}
		}
	}
}
