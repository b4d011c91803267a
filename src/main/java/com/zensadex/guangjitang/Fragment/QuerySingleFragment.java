/*
 * Builds the single-goods sales query form: goods name, factory, a shop spinner filled from a
 * network call, a from/to date range and a month-or-year choice. onCreateView binds the views,
 * starts both dates on today and starts the shop request. onClick routes every tap; the date
 * pickers check the range through the Date kept in each date TextView's tag, and the query button
 * opens SalescurveSingleyearActivity with the form's values as extras. The selected shop (sid_,
 * shopName) and the mode (queryMode) are kept in fields between taps and read only when the query
 * button is pressed.
 */
package com.zensadex.guangjitang.Fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class QuerySingleFragment extends Fragment implements View.OnClickListener{
    private TextView title_text;
    private ImageButton appiontment_button;
    private EditText et_goods_name;
    private EditText et_goods_factory;
    private ImageView img_month;
    private ImageView img_year;
    private Button bt_query;
    /**
     * Starts at 0, meaning no choice; the year icon sets 1 and the month icon sets 2. Only 1 and 2
     * let the query go through.
     */
    private int queryMode;
    private TextView tv_from_which_date;
    private TextView tv_to_which_date;
    private ImageView iv_from_date;
    private ImageView iv_to_date;
    /**
     * Both are replaced on each date-icon tap, and the picker listeners write into this shared
     * calendar, so each listener works on the instance created for its own tap.
     */
    private Calendar calendar=null;
    private DatePickerDialog dialog=null;
    private Spinner mSpinner;
    /**
     * These defaults equal the first spinner entry (name "全部", value "1"), so a query sent before
     * any shop is picked carries the same values as picking that entry.
     */
    private String sid_="1";
    private String shopName="全部";
    private JSONObject data;
    private int length;
    private String name;
    private String fractory;
    private ArrayList<String> list;
    /**
     * Rebuilt on each successful shop response. The spinner adapter and the selection listener
     * share this list, so a spinner position indexes it directly.
     */
    public ArrayList<Map<String, String>> list_got;
    private Spinner et_shop_number;

    private LayoutInflater inflater;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the fragment's container does not supply
        // layout parameters to the root view.
        this.inflater = inflater;
        View view= inflater.inflate(R.layout.fragment_single_query,null);
        et_goods_name = (EditText)view. findViewById(R.id.tv_sale_goods_name);
        et_goods_factory = (EditText)view.findViewById(R.id.tv_sale_factory);
        img_month = (ImageView)view.findViewById(R.id.iv_sales_month);
        img_year = (ImageView)view.findViewById(R.id.iv_sales_year);
        bt_query = (Button)view.findViewById(R.id.btn_pick_up_sure05);
        tv_from_which_date = (TextView)view.findViewById(R.id.tv_curve_from_which_date02);
        tv_to_which_date = (TextView)view.findViewById(R.id.tv_curve_to_which_date02);
        iv_from_date = (ImageView)view.findViewById(R.id.iv_curve_choose_from_date);
        iv_to_date = (ImageView)view.findViewById(R.id.iv_curve_choose_to_date);

        img_month.setOnClickListener(this);
        img_year.setOnClickListener(this);
        iv_from_date.setOnClickListener(this);
        iv_to_date.setOnClickListener(this);
        bt_query.setOnClickListener(this);

        et_shop_number = (Spinner) view.findViewById(R.id.spinner_shop);

        Calendar c = Calendar.getInstance();
        // Clears the time of day so this Date matches the midnight values the pickers store, and
        // the day comparisons in onClick see the same day as equal.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(c.getTimeInMillis());
        String from = sdf.format(d);
        tv_from_which_date.setText(from);
        // The tag holds the Date used for the range checks in the pickers. Both ends start on this
        // same day, at midnight like a picked date.
        tv_from_which_date.setTag(d);

        tv_to_which_date.setText(from);
        tv_to_which_date.setTag(d);

        showSpinnerShopName();
        return view;
    }

    /**
     * Asks VolleyAquire for the shop list and fills the spinner from the reply. The callbacks run
     * later, so the spinner stays empty until the reply arrives, and a failed or rejected request
     * leaves it that way.
     */
    private void showSpinnerShopName(){
        VolleyAquire.getShops(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {

                L.i("total json shop no: ", response.toString() + "");
                // Only a state_code of "1" is handled as data; any other value shows the server's
                // state_msg instead.
                final String status_code_ = response.optString("state_code").toString();
                if (status_code_.equals("1")){//1为返回数据成功
                    try{
                        data = response.optJSONObject("data");
                        L.i("data shop no : ", data.toString() + "");
                        Hashtable<String,String>hashtable = new Hashtable<>();
                        JSONArray shops = data.optJSONArray("shops");
                        length = shops.length();
                        // A fixed "全部" entry with value "1" always sits at position 0, ahead of
                        // the shops, so n shops from the server give n + 1 spinner rows.
                        list_got = new ArrayList<Map<String, String>>();
                        Map<String, String> mapTemp = new HashMap<String, String>();
                        mapTemp.put("name", "全部");
                        mapTemp.put("value", "1");
                        list_got.add(mapTemp);
                        for(int i = 0 ; i < length ; i++){
                            JSONObject oj = shops.getJSONObject(i);
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("name", oj.optString("name"));
                            // The shop's "dwbh" field becomes the value later sent as the "sid"
                            // extra.
                            map.put("value", oj.optString("dwbh"));
                            list_got.add(map);
                        }

                        SpinnerAdapter mSpinnerPatientData = new SpinnerAdapter(list_got);
                        et_shop_number.setAdapter(mSpinnerPatientData);
                        et_shop_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position p maps to list_got entry p because the adapter was
                                // built on that same list, and it is stored for the next query.
                                sid_ =list_got.get(position).get("value");
                                shopName = list_got.get(position).get("name");
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // Covers any state_code other than "1", including a missing one, which
                    // optString turns into an empty string.
                    ToastUtil.showShort(getActivity(),response.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only show a toast and log; the shop list is not
                // requested again.
                ToastUtil.showShort(getActivity(), "请求失败");
                L.i("error:::::::::: : ", error.toString() + "");
            }
        });
    }

    public void showSpinner(){

    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the switch on every tap, so the query branch validates and
        // sends the text shown at the moment the button is pressed.
        name = et_goods_name.getText().toString();
        fractory = et_goods_factory.getText().toString();
        switch (v.getId()) {
            case R.id.iv_curve_choose_to_date:
                // A fresh calendar set to the current moment gives the dialog today as its
                // starting day.
                calendar = Calendar.getInstance();
                dialog= new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker gives a zero-based month. It is made one-based for the shown
                        // text and reduced again for Calendar.set; for example, a picker value of
                        // 2 shows as 3 and is set back as 2.
                        monthOfYear += 1;
                        calendar.set(year, monthOfYear-1, dayOfMonth, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date ToDate = calendar.getTime();
                        Date FromDate = (Date)tv_from_which_date.getTag();
                        L.i("Morgan", "FromDate:" + FromDate + "====ToDate:" + ToDate);
                        // An end date on or after the start date is accepted. The time of day is
                        // cleared, so the dates compare by day alone.
                        if(FromDate == null || !ToDate.before(FromDate)){
                            // The text is built without zero padding, so a single-digit month or
                            // day looks different from the initial yyyy-MM-dd text. This text, not
                            // the tag, is what the query sends.
                            tv_to_which_date.setText(year+"-"+monthOfYear+"-"+dayOfMonth);
                            tv_to_which_date.setTag(ToDate);
                        }
                        else {
                            ToastUtil.showShort(getActivity(), "请输入正确时间");
                        }

                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;

            case R.id.iv_curve_choose_from_date:
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Here the zero-based month goes straight into Calendar.set, and only the
                        // shown text adds 1.
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        L.i("Date time :", year + "年-" + (monthOfYear+1) + "月-" + dayOfMonth + "日");
                        Date ToDate = (Date)tv_to_which_date.getTag();
                        Date FromDate = calendar.getTime();
                        L.i("Morgan", "FromDate:" + FromDate + "====ToDate:" + ToDate);
                        // The same check as for the end date: the same day is accepted.
                        if(ToDate == null || !ToDate.before(FromDate)){
                            tv_from_which_date.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                            tv_from_which_date.setTag(FromDate);
                        }
                        else {
                            ToastUtil.showShort(getActivity(), "请输入正确时间");
                        }

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;

            case R.id.iv_sales_month:
                queryMode = 2;
                // Month and year act as a pair of radio icons: selecting one shows it checked and
                // the other unchecked.
                img_month.setImageDrawable(getResources().getDrawable(R.drawable.checked_03));
                img_year.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_03));
                break;

            case R.id.iv_sales_year:
                queryMode = 1;
                img_year.setImageDrawable(getResources().getDrawable(R.drawable.checked_03));
                img_month.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_03));
                break;

            case R.id.btn_pick_up_sure05:
                // Checks run in order: name first, then factory, then mode, and only the first
                // failure is shown as a toast.
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showShort(getActivity(), "请填写查询药名");
                } else if (StringUtil.isEmpty(fractory)) {
                    ToastUtil.showShort(getActivity(), "请填写查询厂商");
                } else {
                    // queryMode and the "type" extra run in opposite order: year mode (1) sends
                    // type "2" and month mode (2) sends type "1". queryMode starts at 0, so until
                    // month or year is tapped the button asks for that choice.
                    if(queryMode==1){
                        // Both modes send the same extras except "type"; sid and dianpu come from
                        // the last spinner choice or the defaults, and both dates are sent as
                        // their displayed text.
                        Intent measureIntent = new Intent(getActivity(), SalescurveSingleyearActivity.class);
                        measureIntent.putExtra("type","2");
                        measureIntent.putExtra("name", name);
                        measureIntent.putExtra("fractory", fractory);
                        measureIntent.putExtra("from_date", tv_from_which_date.getText().toString());
                        measureIntent.putExtra("to_date", tv_to_which_date.getText().toString());
                        Log.d("sid111111111",sid_);
                        measureIntent.putExtra("sid",sid_);
                        measureIntent.putExtra("dianpu",shopName);
                        measureIntent.putExtra("moretype","1");
                        getActivity().startActivity(measureIntent);
                    }
                      else if(queryMode==2){
                          Intent measureIntent2 = new Intent(getActivity(), SalescurveSingleyearActivity.class);
                          measureIntent2.putExtra("type","1");
                          measureIntent2.putExtra("name", name);
                          measureIntent2.putExtra("fractory", fractory);
                          measureIntent2.putExtra("from_date", tv_from_which_date.getText().toString());
                          measureIntent2.putExtra("to_date", tv_to_which_date.getText().toString());
                          Log.d("sid22222222",sid_);
                          measureIntent2.putExtra("sid",sid_);
                          measureIntent2.putExtra("dianpu",shopName);
                          measureIntent2.putExtra("moretype","1");
                          getActivity().startActivity(measureIntent2);
                      } else {
                          ToastUtil.showShort(getActivity(), "请选择按月或按年");
                      }
                }

                break;
            default:
                break;


        }

    }
    /**
     * Shows one row per map in the given list, reading only its "name" key; the list is used as
     * passed in.
     */
    private class SpinnerAdapter extends BaseAdapter {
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
            // The row position is the id, matching the position the selection listener uses to
            // index list_got.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; a recycled row reuses the
            // holder kept in its tag, so findViewById runs once per row view.
            if (view == null) {
                view  = LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) view.findViewById(R.id.textview);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.textView.setText(mapList.get(position).get("name"));
            return view;
        }

        /**
         * Stored in the row view's tag to hold the row's TextView for reuse.
         */
        class ViewHolder {
            private TextView textView;
        }
    }
}
