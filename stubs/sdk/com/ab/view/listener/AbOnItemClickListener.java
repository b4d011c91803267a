// Stand-in for the AndBase UI library (not available here): click callback of a carousel page.
package com.ab.view.listener;

public interface AbOnItemClickListener {
	void onClick(int position);
}
