/*
 * Builds the health tools screen, where each of four rows in the inflated layout opens its own
 * Activity when tapped. A single inner listener class serves all four rows by switching on the
 * tapped view's id. The doctor row opens the supplier login Activity with the "isdoctor" extra set
 * to true, so doctors reuse that login form.
 */
package com.zensadex.guangjitang.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.activity.MyLocation;
import com.zensadex.guangjitang.activity.SuppliersLoginActivity;
import com.zensadex.guangjitang.activity.ToolsBloodpressureActivity;
import com.zensadex.guangjitang.activity.VaccineManageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolsFragment extends Fragment implements View.OnClickListener {

	private BackButton btn_back;
	private TextView title_text;
	private LayoutInflater inflater;
	private LinearLayout VaccineManageLayout = null;
	private LinearLayout BloodPressureLayout = null;
	private LinearLayout NearDrugHouseLayout = null;
	private LinearLayout DocotorLayout = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with a null parent, so the root view gets no layout parameters from a
		// container.
		View view = inflater.inflate(R.layout.fragment_tools, null);
		view.requestFocus();
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("健康工具");

		// Each row gets its own LayoutClickListener instance. The instances hold no state, so they
		// all behave the same way.
		VaccineManageLayout = (LinearLayout) view.findViewById(R.id.lv_Purchase0);
		VaccineManageLayout.setOnClickListener(new LayoutClickListener());
		BloodPressureLayout = (LinearLayout)view.findViewById(R.id.lv_blood_pressure);
		BloodPressureLayout.setOnClickListener(new LayoutClickListener());
		NearDrugHouseLayout = (LinearLayout)view.findViewById(R.id.lv_nearby_drug_house);
		NearDrugHouseLayout.setOnClickListener(new LayoutClickListener());
		DocotorLayout = (LinearLayout) view.findViewById(R.id.layout_doctor);
		DocotorLayout.setOnClickListener(new LayoutClickListener());
		getData1();
		return view;
	}
	private List<Map<String, Object>> getData1() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		return list;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title's left button id is handled here. Any other id does nothing.
		case R.id.btn_title_left:// 返回
			this.startActivity(new Intent(getActivity(), SuppliersFragment.class));
			break;
		}
	}
	/**
	 * Maps a tapped row's id to the Activity it opens. An id that matches none of the four rows
	 * falls to the default branch and is ignored.
	 */
	private class LayoutClickListener implements View.OnClickListener{
		@SuppressLint("ClickableViewAccessibility") @Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id){
				case R.id.lv_Purchase0:
					Intent intent = new Intent(getActivity(), VaccineManageActivity.class);
					startActivity(intent);
					break;
				case R.id.lv_blood_pressure:
					Intent intent1 = new Intent(getActivity(), ToolsBloodpressureActivity.class);
					startActivity(intent1);
					break;
				case R.id.lv_nearby_drug_house:
					Intent intent2 = new Intent(getActivity(), MyLocation.class);
					startActivity(intent2);
					break;
				case R.id.layout_doctor:
					Intent intent0 = new Intent(getActivity(), SuppliersLoginActivity.class);
					// Uses the same "isdoctor" key that SuppliersLoginFragment reads from its
					// arguments, set to true for the doctor login.
					intent0.putExtra("isdoctor", true);
					startActivity(intent0);
					break;
				default:
					break;
			}
		}
	}
}
