/*
 * Shows the supplier menu with four entries, each opening its own query activity. When the stored
 * login flag is not "logined", the menu is covered with SuppliersLoginFragment. The flag is read
 * from DataHelper once per onCreateView, so a change made while the view exists only takes effect
 * when the view is created again. onClick maps each layout id to one activity and starts it with a
 * new explicit intent.
 */
package com.zensadex.guangjitang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.activity.BuyInQueryActivity;
import com.zensadex.guangjitang.activity.KuncunQueryActivity;
import com.zensadex.guangjitang.activity.SalesCurveActivity;
import com.zensadex.guangjitang.activity.SellOutQueryActivity;

/**
 * 供应商页面
 * 
 */

public class SuppliersFragment extends Fragment implements View.OnClickListener {
	/**
	 * Field names do not follow their targets. ll_sell_out_query is bound to layout_inventory and
	 * opens SellOutQueryActivity, and ll_lib_exist_query is bound to layout_sale and opens
	 * KuncunQueryActivity.
	 */
	private LinearLayout ll_purchase_query = null, ll_sell_out_query = null,
			ll_lib_exist_query = null;
	private LayoutInflater inflater = null;
	private Intent intent = null;
	private BackButton btn_back;

	private TextView title_text;
	private LinearLayout ll_sales_curve;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated without a parent, so layout parameters from the root element are not applied
		// against the container.
		View v = inflater.inflate(R.layout.fragment_suppliers, null);
		title_text = (TextView) v.findViewById(R.id.title_text);
		title_text.setText("供应商");
		ll_purchase_query = (LinearLayout) v.findViewById(R.id.lv_Purchase);
		ll_sell_out_query = (LinearLayout) v.findViewById(R.id.layout_inventory);
		ll_lib_exist_query = (LinearLayout) v.findViewById(R.id.layout_sale);
		ll_sales_curve = (LinearLayout) v.findViewById(R.id.layout_sale_curve);
		ll_purchase_query.setOnClickListener(this);
		ll_sell_out_query.setOnClickListener(this);
		ll_lib_exist_query.setOnClickListener(this);
		ll_sales_curve.setOnClickListener(this);

		// 登录状态优先处理
		String string = DataHelper.getInstance(GuangjitangApplication.app).getString("supplier_login_or_not", "no_login");
		// Any value other than "logined", including the "no_login" default for an unset key,
		// overlays the login fragment inside layout_container of this fragment, unless a restored
		// one is there already.
		if (!string.equals("logined") && getChildFragmentManager()
				.findFragmentByTag(SuppliersLoginFragment.class.getSimpleName()) == null) {
			// The fragment is added and put on the child back stack under its simple class name,
			// the same tag the check above looks up. commitAllowingStateLoss lets the add go
			// through even after the host's state was saved. Any exception is dropped silently and
			// leaves the menu uncovered.
			try {
				Fragment fragment = SuppliersLoginFragment.newInstance(false);

				FragmentManager fm = getChildFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.layout_container, fragment, fragment.getClass().getSimpleName());
				ft.addToBackStack(fragment.getClass().getSimpleName());
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
			}
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		// Each entry builds a new intent. The intent field only holds the latest one.
		switch (v.getId()) {
		case R.id.lv_Purchase:
			intent = new Intent();
			intent.setClass(getActivity(), BuyInQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_inventory:
			intent = new Intent();
			intent.setClass(getActivity(), SellOutQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_sale:
			intent = new Intent();
			intent.setClass(getActivity(), KuncunQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_sale_curve:
			intent = new Intent();
			intent.setClass(getActivity(), SalesCurveActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
