// Stand-in for the Baidu Location SDK (not available here): receiver of position fixes.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
