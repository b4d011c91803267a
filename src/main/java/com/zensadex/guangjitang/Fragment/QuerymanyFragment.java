/*
 * Collects a manufacturer name, a shop, a date range and a month or year mode, then opens
 * SalescurveSingleyearActivity with them as intent extras. onCreateView binds the views, starts
 * the asynchronous shop request and sets both dates to today at midnight. Each date view shows the
 * date as text and keeps a Date in its tag. The shop response fills the spinner, whose selection
 * writes sid_ and str, and the two date pickers check each other's tags. onClick on the query
 * button reads all of this state, and the chart screen receives only strings.
 */
package com.zensadex.guangjitang.Fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.activity.SalescurveSingleyearActivity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供应商多店铺按月、年查询销售
 * 
 */
public class QuerymanyFragment extends Fragment implements View.OnClickListener {

	private LayoutInflater inflater = null;

	private ImageView img_month, img_year;

	private ArrayList<String> list;

	/**
	 * Spinner rows as maps with "name" and "value" keys. Index 0 is the 全部 entry with value "1",
	 * followed by one row per shop in response order, so spinner positions index straight into
	 * this list.
	 */
	public ArrayList<Map<String, String>> list_got;

	private TextView title_text;

	private Button bt_query;
	private EditText et_goods_factory;

	private ImageButton appiontment_button;

	private ImageView iv_from_date, iv_to_date;

	private Calendar calendar = null;
	private DatePickerDialog dialog = null;

	private TextView tv_from_which_date, tv_to_which_date;

	private Spinner et_shop_number, mSpinner;

	/**
	 * The defaults equal the first spinner row, so a query sent before the shop list arrives, or
	 * before any selection, carries the 全部 entry.
	 */
	private String sid_ = "1", name, fractory, str = "全部";
	/**
	 * Query mode: 0 until a mode is chosen, 1 after the year icon and 2 after the month icon. The
	 * query button refuses 0.
	 */
	private int i;

	private JSONObject data;

	private int length;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.fragment_many_query, null);
		img_month = (ImageView) v.findViewById(R.id.iv_many1_month);
		img_year = (ImageView) v.findViewById(R.id.iv_many2_year);
		bt_query = (Button) v.findViewById(R.id.btn_pick_up_sure02);
		et_goods_factory = (EditText) v.findViewById(R.id.tv_sale_factory);
		tv_from_which_date = (TextView) v.findViewById(R.id.tv_mangy_from_which_date02);
		tv_to_which_date = (TextView) v.findViewById(R.id.tv_many_to_which_date02);
		iv_from_date = (ImageView) v.findViewById(R.id.iv_curve_choose_from_date);
		iv_to_date = (ImageView) v.findViewById(R.id.iv_curve_choose_to_date);

		img_month.setOnClickListener(this);
		img_year.setOnClickListener(this);
		iv_from_date.setOnClickListener(this);
		iv_to_date.setOnClickListener(this);
		bt_query.setOnClickListener(this);

		et_shop_number = (Spinner) v.findViewById(R.id.spinner_shop1);
		showSpinnerShopName();
		// This local calendar shadows the field. The time of day is cleared so the tags hold
		// midnight, the same form the pickers produce. With 14:00 kept in the from tag, picking
		// today as the to date would give midnight, which is before 14:00, and the pick would be
		// rejected.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date(calendar.getTimeInMillis());
		String date = simpleDateFormat.format(today);
		tv_from_which_date.setText(date);
		tv_from_which_date.setTag(today);
		tv_to_which_date.setText(date);
		tv_to_which_date.setTag(today);

		return v;
	}

	/**
	 * 获取供应商的下属店铺
	 */
	private void showSpinnerShopName() {
		VolleyAquire.getShops(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total json shop no: ", response.toString());
				// A state_code of "1" marks success. Any other code shows the server's state_msg
				// instead.
				if (response.optString("state_code").equals("1")) {
					try {
						data = response.optJSONObject("data");
						L.i("data shop no : ", data.toString());
						Hashtable<String, String> hashTable = new Hashtable<String, String>();
						hashTable.put("全部", "1");
						JSONArray shops = data.optJSONArray("shops");

						length = shops.length();

						// The list is rebuilt from scratch on each response. A missing shops array
						// or a non-object entry throws inside the try and is only printed, and the
						// spinner's adapter is then left unchanged.
						list_got = new ArrayList<Map<String, String>>();
						HashMap<String, String> mapTemp = new HashMap<String, String>();
						mapTemp.put("name", "全部");
						mapTemp.put("value", "1");
						list_got.add(mapTemp);
						for (int i = 0; i < length; i++) {
							JSONObject oj = shops.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", oj.optString("name"));
							// The shop's dwbh becomes the value later sent as the sid extra.
							map.put("value", oj.optString("dwbh"));
							list_got.add(map);
						}
						SpinnerAdapter mSpinnerPatientData = new SpinnerAdapter(list_got);
						et_shop_number.setAdapter(mSpinnerPatientData);

						et_shop_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

								// Positions match list_got because the adapter wraps that same
								// list.
								sid_ = list_got.get(position).get("value");
								str = list_got.get(position).get("name");

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					ToastUtil.showShort(getActivity(), response.optString("state_msg"));
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// On network failure only a toast is shown, and sid_ and str keep their defaults.
				ToastUtil.showShort(getActivity(), "请求失败");
				L.i("error:::::::::: : ", error.toString());

			}
		});
	}

	/**
	 * 暂时不用此方法
	 */
	public void showSpinner() {
	}

	@Override
	public void onClick(View v) {
		// Read on every click, though only the query button uses it.
		fractory = et_goods_factory.getText().toString();
		switch (v.getId()) {
		case R.id.iv_many1_month:
			i = 2;
			img_month.setImageDrawable(getResources().getDrawable(R.drawable.checked_03));
			img_year.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_03));

			break;
		case R.id.iv_many2_year:

			i = 1;
			img_year.setImageDrawable(getResources().getDrawable(R.drawable.checked_03));
			img_month.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_03));

			break;
		case R.id.iv_curve_choose_to_date:

			// calendar.set() later clears the time of day, so comparisons are by day alone.
			calendar = Calendar.getInstance();
			// The dialog opens on today's date, read from the fresh calendar before any pick
			// changes it.
			dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					// The picker's month is zero-based. It is raised for the text and lowered
					// again for Calendar, so picking 5 March 2024 (monthOfYear 2) stores
					// "2024-3-5" as text and a midnight Date in the tag.
					monthOfYear += 1;
					calendar.set(year, monthOfYear - 1, dayOfMonth, 0, 0, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					Date ToDate = calendar.getTime();
					Date FromDate = (Date) tv_from_which_date.getTag();
					L.i("Randy", "FromDate:" + FromDate + "====" + "ToDate:" + ToDate);
					// The to date is accepted only when not before the from date; otherwise
					// text and tag stay unchanged.
					if (FromDate == null || !ToDate.before(FromDate)) {
						tv_to_which_date.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
						tv_to_which_date.setTag(ToDate);
					} else {
						ToastUtil.showShort(getActivity(), "请输入正确时间");
					}

				}

			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			dialog.show();
			break;

		case R.id.iv_curve_choose_from_date:

			calendar = Calendar.getInstance();

			dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					// Here the Calendar gets the zero-based month first, and the increment
					// afterwards only affects the displayed text.
					calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					monthOfYear += 1;
					L.i("Date time :", year + "年-" + monthOfYear + "月-" + dayOfMonth + "日");
					Date ToDate = (Date) tv_to_which_date.getTag();
					Date FromDate = calendar.getTime();
					L.i("Randy", "FromDate:" + FromDate + "====" + "ToDate:" + ToDate);
					// The from date is accepted only when not after the to date.
					if (ToDate == null || !ToDate.before(FromDate)) {
						tv_from_which_date.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
						tv_from_which_date.setTag(FromDate);
					} else {
						ToastUtil.showShort(getActivity(), "请输入正确时间");
					}
				}

			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			dialog.show();

			break;
		case R.id.btn_pick_up_sure02:

			// An empty manufacturer stops the query before the mode is checked.
			if (StringUtil.isEmpty(fractory)) {
				ToastUtil.showShort(getActivity(), "请填写查询厂商");
				return;
			}
			// Year mode (i == 1) sends type "2" and month mode (i == 2) sends type "1". Every
			// other extra is the same, with moretype fixed at "2". The dates go out as the
			// displayed text, not as the tagged Date.
			if (i == 1) {
				Intent intent2 = new Intent(getActivity(), SalescurveSingleyearActivity.class);
				intent2.putExtra("type", "2");
				intent2.putExtra("fractory", fractory);
				intent2.putExtra("from_date", tv_from_which_date.getText().toString());
				intent2.putExtra("to_date", tv_to_which_date.getText().toString());
				intent2.putExtra("sid", sid_);
				intent2.putExtra("dianpu", str);
				intent2.putExtra("moretype", "2");
				startActivity(intent2);
			} else if (i == 2) {
				Intent intent = new Intent(getActivity(), SalescurveSingleyearActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("fractory", fractory);
				intent.putExtra("from_date", tv_from_which_date.getText().toString());
				intent.putExtra("to_date", tv_to_which_date.getText().toString());
				intent.putExtra("sid", sid_);
				intent.putExtra("dianpu", str);
				intent.putExtra("moretype", "2");
				startActivity(intent);
			} else {
				ToastUtil.showShort(getActivity(), "请选择按月或按年");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Shows each row's "name", reusing recycled row views through a ViewHolder kept in the view's
	 * tag. getItem returns the whole map and getItemId returns the position.
	 */
	private class SpinnerAdapter extends BaseAdapter {

		private List<Map<String, String>> mapList = null;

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, parent, false);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textView.setText(mapList.get(position).get("name"));
			return convertView;
		}

		class ViewHolder {
			private TextView textView;
		}

	}
}
