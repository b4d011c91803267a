/*
 * Draws a sales-curve time chart for one item. onCreate reads the name, factory, shop, sid, date
 * range, type and moretype from the Intent, fills the header TextViews, and calls
 * showPurchaseQureyActivity to request the curve through VolleyAquire.SalesCurve. When state_code
 * is "1", the listener resets the series lists with initValues, copies each salesCurve entry's rq
 * date and sumje amount into parallel arrays, and calls drawChart. drawChart configures an
 * XYMultipleSeriesRenderer, parses the dates with a pattern chosen by type, and adds the resulting
 * chart view to the chart LinearLayout.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.chart.ChartFactory;
import com.ab.view.chart.PointStyle;
import com.ab.view.chart.TimeSeries;
import com.ab.view.chart.XYMultipleSeriesDataset;
import com.ab.view.chart.XYMultipleSeriesRenderer;
import com.ab.view.chart.XYSeriesRenderer;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalescurveSingleyearActivity extends Activity {
	private TextView tv_sale_goods_name;
	private TextView tv_sale_goods_fra;
	private TextView tv_dianpu;
	private TextView title_text;
	private JSONObject data;
	// 系列标题
	private String[] titles = new String[] { "业务一" };
	private String mname;
	private String mfractory;
	private String dianming;
	// 统计数据(x值序列)
	private List<String[]> x;
	// 统计数据(y值序列)
	private List<double[]> values;
	private List<int[]> colors;
	private List<String[]> explains;
	/**
	 * The length of this array sets how many times both loops in drawChart run, so it decides how
	 * many series renderers and series are built.
	 */
	private int[] mSeriescolors;
	private XYMultipleSeriesRenderer renderer;
	private LinearLayout linearLayout;
	private String frome_date;
	private String to_date;
	/**
	 * A value of "1" means rq dates are in yyyy-MM-dd form; any other value means yyyy-MM. The
	 * same choice applies when parsing points and when formatting chart labels.
	 */
	private String type;
	private String msid;
	/**
	 * Sent with the request; a value of "1" also makes the extra product-name row and its divider
	 * visible.
	 */
	private String moretype;
	private View linePr;
	private LinearLayout layoutPrName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_curve_single_show);
		tv_sale_goods_name = (TextView) findViewById(R.id.tv_sale_goods_name);
		tv_sale_goods_fra = (TextView) findViewById(R.id.tv_sale_factory);
		tv_dianpu = (TextView) findViewById(R.id.tv_sale_shop_name);
		title_text = (TextView) this.findViewById(R.id.title_text);
		layoutPrName = (LinearLayout) this.findViewById(R.id.layout_ziqu);
		linePr = this.findViewById(R.id.view_line_prname);
		title_text.setText("销售曲线");
		mname = this.getIntent().getStringExtra("name");
		dianming = this.getIntent().getStringExtra("dianpu");
		mfractory = this.getIntent().getStringExtra("fractory");
		msid = this.getIntent().getStringExtra("sid");
		frome_date = this.getIntent().getStringExtra("from_date");
		to_date = this.getIntent().getStringExtra("to_date");
		type = this.getIntent().getStringExtra("type");
		moretype = this.getIntent().getStringExtra("moretype");
		// moretype must be present in the Intent, because equals is called on it directly and a
		// null would throw. For any value other than "1", the row keeps the visibility it has in
		// the layout.
		if (moretype.equals("1")) {
			layoutPrName.setVisibility(View.VISIBLE);
			linePr.setVisibility(View.VISIBLE);
		}
		tv_sale_goods_name.setText(mname);
		tv_sale_goods_fra.setText(mfractory);
		tv_dianpu.setText(dianming);
		// The chart container is looked up before the request starts, because drawChart adds the
		// chart to it from the response listener.
		linearLayout = (LinearLayout) findViewById(R.id.chart);
		showPurchaseQureyActivity();
	}

	public void showPurchaseQureyActivity() {
		VolleyAquire.SalesCurve(mname, mfractory, msid, moretype, type, frome_date, to_date, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total: ", response.toString());
				String code = response.optString("state_code");
				if (code.equals("1")) {// 成功
					// An exception here, such as a missing data object or salesCurve array, is
					// only printed; no chart is drawn and no toast is shown.
					try {
						data = response.optJSONObject("data");
						L.i("data success : ", data.toString());
						JSONArray mJArry = data.optJSONArray("salesCurve");
						// The lists are recreated on every successful reply, so drawChart always
						// reads the current reply's arrays at index 0.
						initValues();
						double[] tempValues;
						String[] tempDates;
						int[] tempColors;
						String[] tempExplain;
						// All four arrays take the salesCurve length, so index j is the same point
						// in each; for example, three entries give three dates and three amounts.
						tempDates = new String[mJArry.length()];
						tempValues = new double[mJArry.length()];
						tempColors = new int[mJArry.length()];
						tempExplain = new String[mJArry.length()];
						for (int j = 0; j < mJArry.length(); j++) {
							JSONObject opso = mJArry.getJSONObject(j);
							tempDates[j] = opso.optString("rq");
							// optDouble returns NaN when sumje is missing or not numeric, and that
							// value is stored unchanged.
							tempValues[j] = opso.optDouble("sumje");
							tempColors[j] = Color.RED;
							tempExplain[j] = "";
						}
						x.add(tempDates);
						values.add(tempValues);
						colors.add(tempColors);
						explains.add(tempExplain);
						drawChart();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
					}
				} else {
					ToastUtil.showShort(SalescurveSingleyearActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows a toast and logs the error; no progress dialog is
				// involved, and no chart is drawn.
				ToastUtil.showShort(SalescurveSingleyearActivity.this, "请求失败");
				L.i("data falui : ", error.toString());
			}
		});

	}

	/**
	 * Also sets the single line colour, so mSeriescolors.length is 1 every time drawChart runs.
	 */
	private void initValues() {
		values = new ArrayList<double[]>();
		colors = new ArrayList<int[]>();
		explains = new ArrayList<String[]>();
		x = new ArrayList<String[]>();
		mSeriescolors = new int[] { Color.rgb(247, 185, 64) };
	}

	/**
	 * 绘制图形
	 */
	private void drawChart() {
		// 这里可以获得renderer，来自己设定要显示图的风格
		renderer = new XYMultipleSeriesRenderer();
		// With the one colour set in initValues, length is 1, so this loop adds one series
		// renderer and the dataset loop below adds one series.
		int length = mSeriescolors.length;
		for (int i = 0; i < length; i++) {// 线条
			XYSeriesRenderer r = new XYSeriesRenderer();
			// 线条color
			r.setColor(mSeriescolors[0]);
			// 设置每一个数据点的样式
			// 设置数据点是实心的还是空心的
			r.setFillPoints(true);
			// 表示数据点的样式
			r.setPointStyle(PointStyle.SQUARE);
			// 线条是否用填充色填充
			r.setFillBelowLine(true);
			// 线条宽度
			r.setLineWidth(1f);
			r.setChartValuesTextSize(16);
			renderer.addSeriesRenderer(r);
		}
		renderer.setMargins(new int[] { 80, 80, 15, 20 });// 上左下右边空白
		renderer.setAxisTitleTextSize(16);// 图各方向的标题的字号
		renderer.setChartTitleTextSize(25);// 表的标题字号
		renderer.setLabelsTextSize(15);// 各方向的刻度字号
		renderer.setLegendTextSize(15);// 图例文字字号
		renderer.setXTitle("时间/月");// 横坐标的标题
		renderer.setYTitle("销售额/万元");// 纵坐标的标题
		// 设置Y轴最小值为0
		renderer.setYAxisMin(0);
		// 获取数据集中最大的值
		double[] value = values.get(0);
		// Sorted on a copy because values.get(0) is plotted in date order further down. Example:
		// {3, 9, 5} sorts to {3, 5, 9}, giving an axis maximum of 9. With no points the maximum
		// is left unset and the chart shows its empty axes.
		double[] valueTemp = value.clone();
		// 将数组顺序重新排列，从小到大
		Arrays.sort(valueTemp);
		// 设置Y轴最大值
		if (valueTemp.length > 0) {
			renderer.setYAxisMax(valueTemp[valueTemp.length - 1]);
		}
		// 设置坐标轴线条颜色
		renderer.setAxesColor(Color.rgb(51, 181, 229));
		// 设置标签(刻度值)颜色
		renderer.setXLabelsColor(Color.rgb(51, 181, 229));
		// 设置Y轴文字颜色(参照表格)index为0
		renderer.setYLabelsColor(0, Color.rgb(51, 181, 229));
		// 设置标签（各种表示值的名称(XY轴))颜色
		renderer.setLabelsColor(Color.GRAY);
		// 给图表内的文字添加自定义字体
		renderer.setTextTypeface("sans_serif", Typeface.BOLD);
		// 是否显示每个数值的数值
		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		// 设置X轴文字的水平对齐方式Align 中心 左右对齐
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		// 设置Y轴文字对齐方式
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// 设置平移
		renderer.setPanEnabled(true, false);
		// 放大缩小
		renderer.setZoomEnabled(true);
		// 放大缩小的比例
		renderer.setZoomRate(1.1f);
		// 设置柱状条间隔
		renderer.setBarSpacing(0.5);
		// 是否有缩水线
		renderer.setScaleLineEnabled(true);
		// 是否有缩水线_高度
		renderer.setScaleRectHeight(10);
		// 缩水线宽度
		renderer.setScaleRectWidth(100);
		// 设置缩放的矩形边框颜色 透明度 r g b
		renderer.setScaleRectColor(Color.argb(150, 52, 182, 232));
		// 设置刻度线颜色
		renderer.setScaleLineColor(Color.argb(175, 150, 150, 150));
		// 设置头部点半径
		renderer.setScaleCircleRadius(35);
		renderer.setExplainTextSize1(20);
		renderer.setExplainTextSize2(20);
		// Four fixed y-limit values are passed to the renderer, together with four colours in the
		// same index order below.
		double[] limitLine = new double[4];
		limitLine[0] = 15000;
		limitLine[1] = 12000;
		limitLine[2] = 4000;
		limitLine[3] = 9000;
		renderer.setmYLimitsLine(limitLine);

		int[] limitLineColor = new int[4];
		limitLineColor[0] = Color.rgb(100, 255, 255);
		limitLineColor[1] = Color.rgb(100, 255, 255);
		limitLineColor[2] = Color.rgb(000, 255, 255);
		limitLineColor[3] = Color.rgb(000, 255, 255);
		renderer.setmYLimitsLineColor(limitLineColor);
		// 设置是否显示网格
		renderer.setShowGrid(true);
		// 设置x0值是否显示
		renderer.setDisplayValue0(true);

		// 设置要表示的数据集
		XYMultipleSeriesDataset mXYMultipleSeriesDataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < length; i++) {// 配置线条
			TimeSeries series = new TimeSeries(titles[0]);
			String[] xV = x.get(0);
			double[] yV = values.get(0);
			int seriesLength = xV.length;
			SimpleDateFormat formatter = null;
			// With type "1", rq is parsed as year-month-day; with any other type, as year-month.
			if (type.equals("1")) {
				formatter = new SimpleDateFormat("yyyy-MM-dd");

			} else {
				formatter = new SimpleDateFormat("yyyy-MM");
			}
			for (int k = 0; k < seriesLength; k++) {
				// If rq does not match the pattern, for example a year-month string when type is
				// "1", parse throws ParseException. The exception is printed and only that point
				// is left out of the series.
				try {
					series.add(formatter.parse(xV[k]), yV[k]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			mXYMultipleSeriesDataset.addSeries(series);
		}
		// 设置背景颜色（同时要取消图标背景透明度设置）
		renderer.setApplyBackgroundColor(true);
		// The margins use the same grey as the background, so the chart's border area matches the
		// plot area.
		renderer.setBackgroundColor(Color.rgb(244, 244, 244));
		renderer.setMarginsColor(Color.rgb(244, 244, 244));
		View view;
		// The label format passed to the chart matches the parse pattern chosen above, so axis
		// labels show days for type "1" and months otherwise.
		if (type.equals("1")) {
			view = ChartFactory.getTimeChartView(this, mXYMultipleSeriesDataset, renderer, "yyyy-MM-dd");
		} else {
			view = ChartFactory.getTimeChartView(this, mXYMultipleSeriesDataset, renderer, "yyyy-MM");
		}
		// 设置完成后将renderer、mXYMultipleSeriesDataset作为参数着实例化一个图表view
		linearLayout.addView(view);
	}
}
