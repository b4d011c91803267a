// Stand-in for the AndBase chart package (not available here): shape of a data point.
package com.ab.view.chart;

public enum PointStyle {
	SQUARE, CIRCLE, POINT
}
