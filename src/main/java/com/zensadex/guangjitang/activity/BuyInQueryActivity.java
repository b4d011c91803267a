/*
 * Collects a purchase-query range and the drug name and manufacturer, then opens
 * PurchaseQureyActivity with them as string extras. Each date TextView holds two things: the text
 * the user sees and a Date tag set to local midnight. The two pickers compare a new pick against
 * the other side's tag and reject any pick that would put the from date after the to date. Both
 * dates start at today, and the query runs only when both text fields are non-empty.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 购进查询
 */
public class BuyInQueryActivity extends Activity implements View.OnClickListener {

	private TextView title_text = null;
	private ImageView iv_from_date = null;
	private ImageView iv_to_date = null;
	/**
	 * Shared by both pickers. A fresh instance is made on each icon press, and that picker's
	 * listener writes the chosen day into this field to build its Date.
	 */
	private Calendar calendar = null;
	private DatePickerDialog dialog = null;
	private TextView tv_from_which_date = null;
	private TextView tv_to_which_date = null;
	private Button btn_pick_up_sure;
	private EditText mid_et_name;
	private EditText mid_et_factory;
	/**
	 * Filled only when the confirm button is pressed, from the edit texts' current content.
	 */
	private String id_et_name;
	private String id_et_factory;

	/**
	 * 默认回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_in_query);

		// findViewById
		init();
	}

	/** 初始化数据 */
	private void init() {

		// 设置标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("购进查询");

		// 获取日历控件图层，设置点击监听
		iv_from_date = (ImageView) findViewById(R.id.id_iv_quick_choose_date02);
		iv_to_date = (ImageView) findViewById(R.id.id_iv_quick_choose_date03);
		iv_from_date.setOnClickListener(this);
		iv_to_date.setOnClickListener(this);

		// 获取日历控件文本
		tv_from_which_date = (TextView) findViewById(R.id.id_tv_from_which_date);
		tv_to_which_date = (TextView) findViewById(R.id.id_tv_to_which_date);

		// 获取按钮，并设置点击监听
		btn_pick_up_sure = (Button) findViewById(R.id.btn_buy_pick_up_sure);
		btn_pick_up_sure.setOnClickListener(this);

		// 获取药品名称和厂商
		mid_et_name = (EditText) findViewById(R.id.id_et_name);
		mid_et_factory = (EditText) findViewById(R.id.id_et_factory);
		Calendar calendar = Calendar.getInstance();
		// Clears the time of day so that the initial tags compare equal to a picker date for the
		// same day, since picks are also set to midnight.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(calendar.getTimeInMillis());
		String currentTime = sdf.format(date);
		tv_from_which_date.setText(currentTime);
		// The Date tag, not the text, is what the range checks read. The first pick on either side
		// is therefore compared against today at midnight.
		tv_from_which_date.setTag(date);
		tv_to_which_date.setText(currentTime);
		tv_to_which_date.setTag(date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog opens on today's date, not on the from date already chosen.
		case R.id.id_iv_quick_choose_date02:
			// 初始化日期。在弹出的日历控件中首先显示的就是该初始日期
			calendar = Calendar.getInstance();
			// 创建日期选择对话框
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						// 重写订阅方法
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// The time of day is cleared, so the comparison is by day alone.
							calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							// DatePicker months are zero-based, so month index 2 is shown as 3.
							int monthOfYearAdd = monthOfYear + 1;
							L.i("Date time :", year + "年-" + monthOfYearAdd + "月-" + dayOfMonth + "日");
							// Reads the current to date from its tag so the new from date can be
							// checked against it.
							Date toDate = (Date) tv_to_which_date.getTag();
							Date fromDate = calendar.getTime();
							L.i("Taylor", "FromDate:" + fromDate + "====ToDate:" + toDate);
							// The from date must not be later than the to date. The same day
							// is accepted, and a null tag skips the check.
							if(toDate!=null&&toDate.before(fromDate)){
								ToastUtil.showShort(BuyInQueryActivity.this, "请输入正确时间");
							}else{
								// The picked date is shown without zero padding, for example -3-5
								// rather than the -03-05 the initial yyyy-MM-dd text uses.
								tv_from_which_date.setText(year + "-" + (monthOfYearAdd) + "-" + dayOfMonth);
								tv_from_which_date.setTag(fromDate);
							}
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			// 显示
			dialog.show();
			break;
		// Same flow as the from picker, but the new pick becomes the to date and is checked
		// against the from tag.
		case R.id.id_iv_quick_choose_date03:
			// 初始化日期。在弹出的日历控件中首先显示的就是该初始日期
			calendar = Calendar.getInstance();
			// 创建日期选择对话框
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						// 重写订阅方法
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							int monthOfYearAdd = monthOfYear + 1;
							calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							Date toDate = calendar.getTime();
							Date fromDate = (Date) tv_from_which_date.getTag();
							L.i("Taylor", "FromDate:" + fromDate + "====ToDate:" + toDate);
							// Date.before is strict, so a to date on the same day as the from date
							// is accepted.
							if(fromDate!=null&&toDate.before(fromDate)){
								ToastUtil.showShort(BuyInQueryActivity.this, "请输入正确时间");
							}else{
								tv_to_which_date.setText(year + "-" + (monthOfYearAdd) + "-" + dayOfMonth);
								// Text and tag are updated together so later checks see the date
								// on screen.
								tv_to_which_date.setTag(toDate);							
							}

						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			// 显示
			dialog.show();
			break;
		case R.id.btn_buy_pick_up_sure:
			id_et_name = mid_et_name.getText().toString();
			id_et_factory = mid_et_factory.getText().toString();

			// Name is checked before manufacturer. Only the first empty field gets a toast, and no
			// activity is started.
			if (StringUtil.isEmpty(id_et_name)) {
				ToastUtil.showShort(this, "请填写查询药名");
				return;
			}

			if (StringUtil.isEmpty(id_et_factory)) {
				ToastUtil.showShort(this, "请填写查询厂商");
				return;
			}

			// 跳转到下一个Activity
			Intent intent = new Intent(this, PurchaseQureyActivity.class);

			// The dates are passed as the displayed text, not as the Date tags, so the receiver
			// gets whichever format that text has.
			intent.putExtra("from_date", tv_from_which_date.getText().toString());
			intent.putExtra("to_date", tv_to_which_date.getText().toString());
			intent.putExtra("mid_et_name", id_et_name);
			intent.putExtra("mid_et_factory", id_et_factory);

			startActivity(intent);

			break;

		default:
			break;
		}

	}
}
