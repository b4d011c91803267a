/*
 * Shows the details of one booking, read from the launching intent's extras "name", "sex", "tell",
 * "time" and "pice" into five text views. The time is parsed and formatted again as year-month-day
 * before it is shown, and the price has the yuan unit added.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.View.BackButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyregistrationTailssActivity extends Activity implements View.OnClickListener  {
	private TextView title_text,Tname,Tsex,Ttel,lv_blance,Tprice,Ttime;
	private BackButton btn_back;
	private Button bt1;
	
	private String name,sex,price,tel,time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_question);
		initUI();
		
	}

	private void initUI() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的挂号详情");
		btn_back = (BackButton) findViewById(R.id.btn_title_left);
		btn_back.setVisibility(View.VISIBLE);
		findViewById(R.id.personal).setVisibility(View.GONE);
		
		
		Tname=(TextView) findViewById(R.id.tv_name);
		Ttel=(TextView) findViewById(R.id.tv_number);
		Tsex=(TextView) findViewById(R.id.tv_sex);
		Ttime=(TextView) findViewById(R.id.tv_time);
		Tprice=(TextView) findViewById(R.id.tv_price);
		
		
		name=getIntent().getStringExtra("name");
		sex=getIntent().getStringExtra("sex");
		tel=getIntent().getStringExtra("tell");
		time=getIntent().getStringExtra("time");
		// The amount is shown with 元 added, so an extra of "20" is displayed as "20元".
		price=getIntent().getStringExtra("pice");
		price=price+"元";
		
		
        // Parsing and formatting with the same yyyy-MM-dd pattern zero-pads the fields and drops
        // anything after the day, so year-3-5 09:30 is shown as year-03-05; if parsing fails, the
        // time view keeps its layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date=sdf.parse(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = formatter.format(date);
			Ttime.setText(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Tname.setText(name);
		Tsex.setText(sex);
		Ttel.setText(tel);
		Tprice.setText(price);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}
}
