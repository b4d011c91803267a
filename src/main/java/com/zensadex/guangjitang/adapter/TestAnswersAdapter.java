/*
 * Implements AbsAdapter's three hooks with no behaviour: getDataList and createConvertView return
 * null, and configValue does nothing.
 */
package com.zensadex.guangjitang.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TestAnswersAdapter extends AbsAdapter{

	@Override
	public List<?> getDataList() {
		return null;
	}

	@Override
	public View createConvertView(int aIndex, ViewGroup aViewGroup) {
		return null;
	}

	@Override
	public void configValue(int aIndex, View aConverView) {
	}
}
