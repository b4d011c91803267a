package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensadex.guangjitang.Fragment.DocTelOrder1Fragment;
import com.zensadex.guangjitang.Fragment.DocTelOrder2Fragment;
import com.zensadex.guangjitang.R;

/**
 * 电话订单: the doctor's phone-consult orders in two tabs, 待处理 (DocTelOrder2Fragment) and 已完成
 * (DocTelOrder1Fragment).
 */
public class DocTelOrderActivity extends FragmentActivity {

	private Fragment undoFragment = new DocTelOrder2Fragment();
	private Fragment doneFragment = new DocTelOrder1Fragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_tel_order);
		((TextView) findViewById(R.id.title_text)).setText("电话订单");
		((RadioGroup) findViewById(R.id.title_radioGroup1)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				show(checkedId == R.id.title_radio1 ? doneFragment : undoFragment);
			}
		});
		show(undoFragment);
	}

	/**
	 * A tab is attached again each time it is chosen, so it loads its list anew: an order confirmed
	 * under 待处理 then shows under 已完成.
	 */
	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
