/*
 * Lists the user's coupons and shows how many there are. onCreate finds the count view in init,
 * starts the request, then creates and attaches the adapter. Volley delivers the response after
 * onCreate returns, so the callback can add to that adapter. The "bonus" string of a successful
 * response is parsed by Gson into coupon entries, which are added to the list and then counted.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.YouHuiQuanListViewAdapter;
import com.zensadex.guangjitang.entity.YouHuiQuanEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券
 */
public class CouponActivity extends Activity {
    private TextView title_text = null;
    //优惠券可以用的数量
    private TextView tv_coupon_can_use_num = null;
    private YouHuiQuanListViewAdapter youHuiQuanListViewAdapter = null;
    private ListView youHuiQuanNewsListView = null;
    private JSONObject data = null;
    /**
     * The text shown in the count view, set from the adapter's item count after a load.
     */
    private String number_of_coupon = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupon);
        init();
        showYouHuiQuanMSG();
        youHuiQuanNewsListView = (ListView)findViewById(R.id.id_listview_coupon);
        youHuiQuanListViewAdapter = new YouHuiQuanListViewAdapter(this);
        youHuiQuanNewsListView.setAdapter(youHuiQuanListViewAdapter);
        // This count is read before any response has been delivered, so it reflects only what the
        // new adapter holds.
        L.i("set  dfsdfsdfs: ",""+youHuiQuanListViewAdapter.getCount());
    }
    private void showYouHuiQuanMSG() {
        VolleyAquire.requestYouHuiQuan(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                L.i("total json you hui quan: ", jsonObject.toString());
                // Only a state_code of "1" is treated as success; other codes toast the server's
                // state_msg.
                if (jsonObject.optString("state_code").equals("1")) {
                    try {
                        data = jsonObject.optJSONObject("data");
                        L.i("data yhq : ", data.toString());
                        // If the "bonus" array fails to parse, the exception is caught below and
                        // printed, and the list and count text stay unchanged.
                        List<YouHuiQuanEntity> list = new Gson().fromJson(data.optString("bonus"), new TypeToken<List<YouHuiQuanEntity>>() {
                        }.getType());
                        // An empty array skips both the add and the count update, so the count
                        // view keeps whatever it showed before.
                        if (list.size() > 0) {
                            youHuiQuanListViewAdapter.addList(list);
                            //显示可用优惠券数量
                            number_of_coupon = ""+youHuiQuanListViewAdapter.getCount() == "0"?"0":""+youHuiQuanListViewAdapter.getCount();
                            tv_coupon_can_use_num.setText(number_of_coupon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                    }
                } else {
                    ToastUtil.showShort(CouponActivity.this, jsonObject.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(CouponActivity.this, "请求失败");
            }
        });
    }

    private void init() {
        title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("优惠券");

        tv_coupon_can_use_num = (TextView) findViewById(R.id.id_tv_can_use_num);
        findViewById(R.id.personal).setVisibility(View.GONE);

    }

}
