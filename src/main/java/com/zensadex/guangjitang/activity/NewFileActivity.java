/*
 * A form for creating a new profile with a name, a sex and a birth date. init wires the fields and
 * seeds the date label and the three date fields with today's date. Clicking a sex icon swaps both
 * check images and sets sex_diff, and the date icon opens a picker that overwrites the label and
 * the date fields. The create button checks the name and then calls clickToAddProfile, which sends
 * all three values and shows a progress dialog until either callback runs.
 */
package com.zensadex.guangjitang.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class NewFileActivity extends AbActivity implements View.OnClickListener{
	
	private TextView title_text;
	private BackButton btn_back;
	/**
	 * The underscored fields hold the date that is sent; _realMonthOfYear counts from 1, unlike
	 * Calendar.MONTH.
	 */
	private int year, month, day, _year, _realMonthOfYear, _dayOfMonth;
	private String newName;
	//点击创建事件
	private Button button_create_file = null;
	//档案名字
	private EditText et_new_name = null;
	//建档性别选择
	private ImageView imgman = null;
	private ImageView imgwoman = null;
	//点击选择日期
	private ImageView iv_quick_choose_date = null;
	/**
	 * calendar is set once in init, and the picker reads it each time it opens, so the picker
	 * always starts at that moment rather than at the last date picked.
	 */
	private Calendar calendar = null;
	private DatePickerDialog dialog = null;
	private JSONObject data = null;
	//点击选择日期
	private TextView tv_show_quick_date = null; 
	
	/** 2代表女 */
	private String sex_diff = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfile);
		
		init();
		button_create_file.setOnClickListener(this);
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("添加档案");
		btn_back = (BackButton) findViewById(R.id.btn_title_left);
		btn_back.setVisibility(View.VISIBLE);
		button_create_file = (Button) findViewById(R.id.id_btn_add_profile);
		et_new_name = (EditText) findViewById(R.id.id_et_new_name);
		imgman = (ImageView) findViewById(R.id.ivman01);
		imgwoman = (ImageView) findViewById(R.id.ivwomen01);
		iv_quick_choose_date = (ImageView) findViewById(R.id.id_iv_quick_choose_date);
		tv_show_quick_date = (TextView) findViewById(R.id.id_tv_show_quick_date);
		
		imgman.setOnClickListener(this);
		imgwoman.setOnClickListener(this);
		iv_quick_choose_date.setOnClickListener(this);
		
		calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The label starts at today's date, and so does the date that is sent until one is picked.
		tv_show_quick_date.setText(format.format(new Date(calendar.getTimeInMillis())));
		_year = calendar.get(Calendar.YEAR);
		_realMonthOfYear = calendar.get(Calendar.MONTH) + 1;
		_dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivman01:
			imgman.setImageDrawable(NewFileActivity.this.getResources().getDrawable(R.drawable.lvduihao_00));
			imgwoman.setImageDrawable(NewFileActivity.this.getResources().getDrawable(R.drawable.baiduihao_00));
			// "1" marks male and "2" female, and the value is sent in the request just as it is.
			sex_diff = "1";
			L.i("sex is", sex_diff);
			break;
		case R.id.ivwomen01:
			imgman.setImageDrawable(NewFileActivity.this.getResources().getDrawable(R.drawable.baiduihao_00));
			imgwoman.setImageDrawable(NewFileActivity.this.getResources().getDrawable(R.drawable.lvduihao_00));
			sex_diff = "2";
			L.i("sex is", sex_diff);
			break;
		case R.id.id_iv_quick_choose_date:
		     dialog = new DatePickerDialog(NewFileActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The picker counts months from 0, so a chosen March arrives as 2 and
							// is stored and shown as 3.
							int realMonthOfYear = monthOfYear + 1;
							L.i("date time", year + "年-"
									+ realMonthOfYear + "月-" + dayOfMonth + "日");
							// Unlike the zero-padded label set in init, this label is not padded,
							// e.g. 3-5 rather than 03-05.
							tv_show_quick_date.setText(year + "-"
									+ realMonthOfYear + "-" + dayOfMonth);
							_year = year;
							_realMonthOfYear = realMonthOfYear;
							_dayOfMonth = dayOfMonth;
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		     dialog.show();
			break;
		case R.id.id_btn_add_profile:
			newName = et_new_name.getText().toString();
			String newSex = sex_diff;
			L.i("new name", newName);
			L.i("sex", newSex);
			//判断是否输入了档案名字
			if(newName.isEmpty()){
				ToastUtil.showShort(NewFileActivity.this, "请输入称呼");
			}else{
				clickToAddProfile();
			}
			break;
		}
	}
	/**
	 * Reads newName from the field that the create-button branch sets, so it must run after that
	 * branch has stored the name.
	 */
	public void clickToAddProfile(){
		showProgressDialog();
		VolleyAquire.requestAddProfile(
				newName,
				sex_diff,
				_year + "-" + _realMonthOfYear + "-" + _dayOfMonth ,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Both callbacks remove the progress dialog first, so it closes whether
						// the request succeeds, is refused or fails.
						removeProgressDialog();
						L.i("total json", response.toString());
						// The screen closes only once the profile is stored; a refusal shows its message.
						if (response.optString("state_code").equals("1")) {/** 便签为1时返回的数据 **/
							setResult(RESULT_OK);
							finish();
						} else {
							ToastUtil.showShort(NewFileActivity.this, response.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						removeProgressDialog();
						ToastUtil.showShort(NewFileActivity.this, "请求失败");
					}

				});
	}
}
