/*
 * Lets the user set up a sales query (drug name, factory, a date range and a shop) and passes it
 * to SaleQueryActivity as intent extras. init sets both dates to today and then requests the shop
 * list. The reply fills the spinner through SpinnerAdapter, and the chosen shop's value is kept in
 * sid_. The two date icons open pickers whose listeners keep the from-date on or before the
 * to-date, comparing the Date held in each TextView's tag. The confirm button checks both text
 * fields before it starts the next screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellOutQueryActivity extends Activity implements View.OnClickListener {

	// title views
	private TextView title_text = null;
	// sale query main views
	private ImageView iv_from_date = null;
	private ImageView iv_to_date = null;
	private Calendar calendar = null;
	private DatePickerDialog dialog = null;
	private TextView tv_from_which_date = null;
	private TextView tv_to_which_date = null;
	// shop number spinner
	private Spinner et_shop_number = null;
	// user input views
	private EditText name;
	private EditText fractory;
	/**
	 * These hold the two text fields' contents and are read only when the confirm button is
	 * pressed.
	 */
	private String id_et_name, id_et_factory;
	private ArrayList<String> list;
	private int length;
	/**
	 * Each spinner row is a map with "name" (the shown text) and "value" (sent as the dp extra),
	 * and its index matches the spinner position.
	 */
	private List<Map<String, String>> list_got;
	// json data
	private JSONObject data = null;
	// sale query sure btn
	private Button btn_pick_up_sure;

	/**
	 * This shop value is sent as the dp extra. It starts at "1", the same value given to the
	 * leading 全部 row, so a query made before any selection uses that row's value.
	 */
	private String sid_ = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sell_out_query);
		init();
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("销售查询");

		iv_from_date = (ImageView) findViewById(R.id.id_iv_quick_choose_date02);
		iv_to_date = (ImageView) findViewById(R.id.id_iv_quick_choose_date08);
		iv_from_date.setOnClickListener(this);
		iv_to_date.setOnClickListener(this);
		tv_from_which_date = (TextView) findViewById(R.id.id_iv_quick_choose_from_date);
		tv_to_which_date = (TextView) findViewById(R.id.id_tv_to_which_date02);
		btn_pick_up_sure = (Button) findViewById(R.id.btn_pick_up_sure01);
		btn_pick_up_sure.setOnClickListener(this);
		name = (EditText) findViewById(R.id.id_et_drug_name);

		fractory = (EditText) findViewById(R.id.id_et_factory_number);

		// Today at midnight, so this initial tag equals what a picker stores for today and the two
		// compare by day rather than by time of day.
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		// This first text is zero-padded yyyy-MM-dd, while the pickers later write unpadded text.
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		Date myDate = new Date(c.getTimeInMillis());
		String compleTime = s.format(myDate);

		tv_from_which_date.setText(compleTime);
		// The tags, not the texts, hold the Date objects the picker listeners compare against.
		tv_from_which_date.setTag(myDate);
		tv_to_which_date.setText(compleTime);
		tv_to_which_date.setTag(myDate);

		// show shop name
		et_shop_number = (Spinner) findViewById(R.id.part_list);
		showSpinnerShopName();

	}

	// show shop name
	private void showSpinnerShopName() {
		// The shop request is asynchronous. Until it succeeds the spinner has no adapter and sid_
		// stays "1".
		VolleyAquire.getShops(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total json shop no: ", response.toString());
				String stateCode = response.optString("state_code");
				// Only state_code "1" counts as success; any other code shows the server's
				// state_msg.
				if (stateCode.equals("1")) {
					try {
						data = response.optJSONObject("data");
						L.i("data shop no : ", data.toString());
						JSONArray jsonArray = data.optJSONArray("shops");

						length = jsonArray.length();
						// A new list replaces any earlier one, and the selection listener reads
						// this field, so positions keep matching the adapter built from it.
						list_got = new ArrayList<Map<String, String>>();

						// add total shop here
						Map<String, String> mapsub = new HashMap<String, String>();
						mapsub.put("name", "全部");
						mapsub.put("value", "1");
						list_got.add(mapsub);
						for (int i = 0; i < length; i++) {
							JSONObject itemObject = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", itemObject.optString("name"));
							// Each shop's dwbh becomes the value that selecting its row puts into
							// sid_.
							map.put("value", itemObject.optString("dwbh"));
							list_got.add(map);
						}
						SpinnerAdapter mSpinnerPatientData = new SpinnerAdapter(
								list_got);
						et_shop_number.setAdapter(mSpinnerPatientData);

						et_shop_number
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {
										sid_ = list_got.get(position).get(
												"value");
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {

									}
								});

					} catch (Exception e) {
						// Any exception while parsing, including a missing data or shops entry, is
						// only printed. The spinner then gets no new adapter and sid_ keeps its
						// value.
						e.printStackTrace();
					}
				} else {
					ToastUtil.showShort(SellOutQueryActivity.this,
							response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(SellOutQueryActivity.this, "请求失败");
				L.i("error:::::::::: : ", error.toString());
			}
		});
	}

	// add total shop name
	public void showSpinner() {
		// This fills the spinner with a single 全部 row and resets sid_ to "1". The selection
		// listener set here does not change sid_.
		list = new ArrayList<String>();
		list.add("全部");
		sid_ = "1";
		L.i("hehegg ", "" + list);
		et_shop_number = (Spinner) findViewById(R.id.part_list);
		ArrayAdapter<String> mSpinnerPatientData = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item, list);
		et_shop_number.setAdapter(mSpinnerPatientData);
		et_shop_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String str = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.id_iv_quick_choose_date02:
			// A fresh Calendar is made on each click, so the dialog opens on today rather than on
			// the date currently shown.
			calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The time of day is cleared, so the dates compare by day alone.
							calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							// monthOfYear is zero-based, so a pick of monthOfYear 2 and day 5 is
							// written as year-3-5, without zero padding.
							int month = monthOfYear + 1;
							L.i("Date time :", year + "年-" + month + "月-"
									+ dayOfMonth + "日");
							Date ToDate = (Date) tv_to_which_date.getTag();
							Date FromDate = calendar.getTime();
							L.i("Randy", "FromDate:" + FromDate
									+ "====ToDate:" + ToDate);
							// Accepted only when there is no to-date or the to-date is not before
							// the picked day. Otherwise the text and tag stay unchanged.
							if (ToDate == null || !ToDate.before(FromDate)) {
								tv_from_which_date.setText(year + "-" + month
										+ "-" + dayOfMonth);
								tv_from_which_date.setTag(FromDate);
							} else {
								ToastUtil.showShort(SellOutQueryActivity.this,
										"请输入正确时间");
							}
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.id_iv_quick_choose_date08:
			// As with the from-date, a fresh Calendar makes the dialog open on today.
			calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							int month = monthOfYear + 1;
							// Same rule as the from-date in reverse: the picked to-date must not
							// be before the stored from-date.
							calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							Date ToDate = calendar.getTime();
							Date FromDate = (Date) tv_from_which_date.getTag();
							L.i("Randy", "FromDate:" + FromDate
									+ "====ToDate:" + ToDate);
							if (FromDate == null || !ToDate.before(FromDate)) {
								tv_to_which_date.setText(year + "-" + month
										+ "-" + dayOfMonth);
								tv_to_which_date.setTag(ToDate);
							} else {
								ToastUtil.showShort(SellOutQueryActivity.this,
										"请输入正确时间");
							}
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;

		case R.id.btn_pick_up_sure01:
			// The name is checked before the factory, so only the first empty field is reported,
			// and nothing is sent while either is empty.
			id_et_name = name.getText().toString();
			id_et_factory = fractory.getText().toString();

			if (StringUtil.isEmpty(id_et_name)) {
				ToastUtil.showShort(SellOutQueryActivity.this, "请填写查询药名");
			}

			else if (StringUtil.isEmpty(id_et_factory)) {
				ToastUtil.showShort(SellOutQueryActivity.this, "请填写查询厂商");
			} else {

				Intent intent = new Intent();
				intent.setClass(SellOutQueryActivity.this,
						SaleQueryActivity.class);
				intent.putExtra("name", id_et_name);
				intent.putExtra("fractory", id_et_factory);
				// The dates are sent as their displayed text, so the padded text from init and the
				// unpadded picker text both reach SaleQueryActivity unchanged.
				intent.putExtra("from_date", tv_from_which_date.getText()
						.toString());
				intent.putExtra("to_date", tv_to_which_date.getText().toString());
				// dp carries sid_, the value of the most recently selected shop row.
				intent.putExtra("dp", sid_);
				startActivity(intent);

			}

			break;
		default:
			break;

		}
	}

	/**
	 * adapter
	 * 
	 */
	private class SpinnerAdapter extends BaseAdapter {

		/**
		 * This is the same list instance as list_got, so the adapter rows and the sid_ lookups
		 * agree by position.
		 */
		private List<Map<String, String>> mapList;

		public SpinnerAdapter(List<Map<String, String>> mapList) {
			this.mapList = mapList;
		}

		@Override
		public int getCount() {
			return mapList.size();
		}

		@Override
		public Object getItem(int position) {
			return mapList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// When convertView is null, a new row inflates item_textview and keeps its TextView in
			// a ViewHolder tag. A reused row gets that holder back from its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SellOutQueryActivity.this)
						.inflate(R.layout.item_textview, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Only the "name" entry is shown. getDropDownView is not overridden, so BaseAdapter
			// uses this same view for the dropdown rows.
			viewHolder.textView.setText(mapList.get(position).get("name"));

			return convertView;
		}

		class ViewHolder {
			private TextView textView;
		}
	}
}
