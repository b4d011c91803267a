/*
 * Lets the user pick the shop where an exchanged gift will be collected, for the order number
 * passed in the intent. On create, init binds the spinner and button and reads orderNo.
 * showShopNameNearBy then fills the spinner with a placeholder followed by the shop names, and
 * keeps a name-to-sid table. Selecting a row sets sid_ from that table. The confirm button sends
 * orderNo and sid_. On state code "1", a dialog leads on to IntegralmallActivity.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangePickupActivity extends Activity implements OnClickListener{
    private Button bt_pick_up_sure;
    private JSONObject data = null;
    private String st_sid = "";
    private ArrayList<String> list_got;
    private Spinner et_shop_number = null;
    /**
     * sid_ holds the sid of the selected shop. It is "" before any selection and null when the
     * placeholder row is selected.
     */
    private String sid_ = "";
    /**
     * The number of shops in the last response, not counting the placeholder row.
     */
    private int length ;
    private TextView title_text;

    /**
     * Holds the launching intent, set in init.
     */
    private Intent intent = null;
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_exchange_pick_up);

        // 初始化数据
        init();

        showShopNameNearBy();
    }

    private void showShopNameNearBy() {
    	VolleyAquire.requestStudyOnlineShopName(new Listener<JSONObject>() {
    		@Override
            public void onResponse(JSONObject response) {
            	L.i("total json shop no: ", response.toString());
    			if (response.optString("state_code").equals("1")) {
    				 try {
    					data = response.optJSONObject("data");
    				    L.i("data shop no : ", data.toString());
    				    // Maps shop name to sid. A repeated name keeps the last sid. A shop
    				    // missing name or sid makes getString throw, which stops the loop and
    				    // skips the adapter setup in the catch.
    				    final Hashtable<String,String> hnameids = new Hashtable<String,String>();
    				    JSONArray shopList = data.optJSONArray("shopList");
    				    length = shopList.length();
    				    list_got = new ArrayList<String>();
    				    // The placeholder sits at index 0 and is not a key in hnameids, so
    				    // selecting it gives a null sid_.
    				    list_got.add("请选择领取门店");
    					for (int i = 0; i <length; i++) {
    						JSONObject shopJson = shopList.getJSONObject(i);
    						list_got.add(shopJson.optString("name"));
    						hnameids.put(shopJson.getString("name"),shopJson.getString("sid"));
    						S.o("st_sid in: " +st_sid);
    					}

						// Shows the placeholder plus every shop name, in the order the server
						// returned them.
						ArrayAdapter<String> mSpinnerPatientData=new ArrayAdapter<String>(ExchangePickupActivity.this,android.R.layout.simple_spinner_dropdown_item,list_got);
						et_shop_number.setAdapter(mSpinnerPatientData);
						et_shop_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
							@Override
							public void onItemSelected(AdapterView<?> parent,
													   View view, int position, long id) {
								String selectedName = parent.getItemAtPosition(position).toString();
								list_got.remove("店名");
								// Spinner rows are looked up by their visible name, so the sid
								// follows the name rather than the row index.
								sid_ = hnameids.get(selectedName);
								S.o("sid_ y click: " +sid_);
							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
    				} 
    				 catch (Exception e) {
    					e.printStackTrace();
    			    }
    				} 
    			else {
    				ToastUtil.showShort(ExchangePickupActivity.this, response
    						.optString("state_msg"));
    			}
    		}
    }, new ErrorListener() {
    	@Override
        public void onErrorResponse(VolleyError error) {
    		ToastUtil.showShort(ExchangePickupActivity.this, "请求失败");
     	}
    });
    }

    // 初始化数据
    private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("选择商店");
        et_shop_number = (Spinner) findViewById(R.id.id_sp_number);
        bt_pick_up_sure = (Button) findViewById(R.id.btn_pick_up_sure);
        bt_pick_up_sure.setOnClickListener(this);

        intent = getIntent();
        // orderNo is set by ExchangesuccessActivity under this key when the user picks in-store
        // collection.
        orderNo = intent.getStringExtra("key_order_no_03_001");
	}
				
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_pick_up_sure:
			// sid_ is "" until the list loads and a row is selected, and null for the placeholder
			// row: then a shop is asked for and nothing is sent.
			if (TextUtils.isEmpty(sid_)) {
				ToastUtil.showShort(this, "请选择领取门店");
				break;
			}
			VolleyAquire.requestShangMenZiTi(orderNo, sid_,
					new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							L.i("total json", response.toString());
							S.o("sid_ 000: " +sid_);

							// Code "1" shows the confirmation dialog, and "2" and "3" show toasts.
							// Any other code gives no feedback; a network error shows 请求失败.
							if (response.optString("state_code").equals("1")) {
								creatDialog();

							}
							if (response.optString("state_code").equals("2")) {
								ToastUtil.showShort(
										ExchangePickupActivity.this, "失败");
							}
							if (response.optString("state_code").equals("3")) {
								ToastUtil.showShort(
										ExchangePickupActivity.this,
										"用户验证失败");
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil.showShort(ExchangePickupActivity.this, "请求失败");
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Built only after a code "1" response. The dialog tells the user to collect the gift at the
	 * shop.
	 */
	public void creatDialog(){
    		AlertDialog.Builder builder = new AlertDialog.Builder(ExchangePickupActivity.this, 5);
    		builder.setTitle("温馨小提示");
    		builder.setMessage("及时到店内领取礼品");
    		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
						// Tapping 知道了 opens IntegralmallActivity and finishes this screen, so back
						// does not return here.
						Intent intent = new Intent();
						intent.setClass(ExchangePickupActivity.this,
								IntegralmallActivity.class);
						startActivity(intent);
						finish();
    			}
    		});
    		builder.show();

}
}
