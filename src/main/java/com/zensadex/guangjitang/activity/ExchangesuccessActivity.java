/*
 * Asks how an exchanged gift should be received and forwards the order to the matching next
 * screen. init reads the order number and postage from the intent and shows the postage. Two check
 * images act as a single choice that sets chosen_flag. The confirm button then opens
 * ExchangePickupActivity with the order number for in-store collection (flag 1), or
 * AddaddresActivity with the order number and postage for delivery (flag 2).
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.log.S;

public class ExchangesuccessActivity extends Activity implements OnClickListener{
	private ImageView iv_recever_mode1;
	private ImageView iv_recever_mode2;
	private TextView tv_postage_fee = null;
	private Button bt_sure;
	/**
	 * Starts at 2 (delivery), so confirming without tapping an image goes to the address screen.
	 * The images only change once one is tapped.
	 */
	private int chosen_flag = 2;
	
	//标题
	private TextView title_text;
	
	private Intent intent = null;
	private String order_no_2 = "";
	private String st_postage_fee = "";


	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchang_success);

		//初始化数据
	    init();
	 
	}
	
	//初始化数据
	private void init() {
	     
	//标题
	 	title_text = (TextView) findViewById(R.id.title_text);
	 	title_text.setText("领取方式");
	 	
		 iv_recever_mode1 = (ImageView)findViewById(R.id.iv_recever_mode1);
		 iv_recever_mode2 = (ImageView)findViewById(R.id.iv_recever_mode2);
		 tv_postage_fee = (TextView)findViewById(R.id.id_tv_postage_fee);
		 bt_sure = (Button)findViewById(R.id.bt_sure);
		 bt_sure.setOnClickListener(this);
		 
		 iv_recever_mode1.setOnClickListener(this);
		 iv_recever_mode2.setOnClickListener(this);
		 
		 intent = getIntent();
		 order_no_2 = intent.getStringExtra("key_order_number");
		 S.o("order no 2:" + order_no_2);
		 st_postage_fee = intent.getStringExtra("key_postage");
		 S.o("st_postage_fee 3:" + st_postage_fee);
		 
		 // If the postage extra is missing, the concatenation shows the text "null" in the fee
		 // line.
		 tv_postage_fee.setText("快递费" + st_postage_fee + "元");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_recever_mode1:
			iv_recever_mode1.setImageDrawable(getResources().getDrawable(R.drawable.lvduihao));
			iv_recever_mode2.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
			chosen_flag = 1;
			
			break;
		case R.id.iv_recever_mode2:
			iv_recever_mode1.setImageDrawable(getResources().getDrawable(R.drawable.baiduihao));
			iv_recever_mode2.setImageDrawable(getResources().getDrawable(R.drawable.lvduihao));
			chosen_flag = 2;

			break;
		case R.id.bt_sure:
			// chosen_flag is only ever 1 or 2, so exactly one of these branches runs. This screen
			// is not finished, so back returns here.
			if(chosen_flag == 1){
				Intent intent = new Intent(ExchangesuccessActivity.this,
						ExchangePickupActivity.class);	
				// This key is the one ExchangePickupActivity.init reads.
				intent.putExtra("key_order_no_03_001", order_no_2);
				startActivity(intent);
			}
			if (chosen_flag == 2) {
				Intent intent = new Intent(ExchangesuccessActivity.this,
						AddaddresActivity.class);
				intent.putExtra("key_order_no_03", order_no_2);
				intent.putExtra("key_postage_fee_03", st_postage_fee);
				S.o("order_no_2_2:" + order_no_2);
				S.o("st_postage_fee 41:" + st_postage_fee);
				startActivity(intent);
			}
		break;
		default:
			break;
		}
	}
}
