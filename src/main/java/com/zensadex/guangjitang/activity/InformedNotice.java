/*
 * Shows a vaccine's informed-consent notice. init binds the intro and notes views and reads the
 * vaccine id from the "key_vid_01" extra. showInformedNotice then requests the notice for that id
 * and fills both views from the "content" and "note" fields of data.vaccine_book. init must run
 * first, because the request sends st_vid.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

/**
 * 作用：疫苗通知书页面
 */
public class InformedNotice extends Activity {
    private TextView title_text = null;
    private JSONObject data = null;
    private Intent intent = null;
    //疫苗  id
    private String st_vid = "";
    //疫苗简介textView
    private TextView tv_vaccine_simple;
    //疫苗注意事项 显示 textView
    private TextView tv_note_thing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but still before setContentView, which is the step the
        // window feature must precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_informed_notice);
        init();
        //调用疫苗通知书详情--联网内容
        showInformedNotice();
    }
    /**
     * When state_code is not "1", the server's state_msg is shown as a toast. A network failure
     * logs the error message and shows "请求失败".
     */
    private void showInformedNotice()
    {
        VolleyAquire.requestVaccineBookShow(st_vid, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                L.i("total news Json", response.toString());
                if (response.optString("state_code").equals("1"))
                {
                    try
                    {
                        // If "data" is absent, data is null, so data.toString() throws and the
                        // catch leaves both text views empty.
                        data = response.optJSONObject("data");
                        L.i("data news hi: ", data.toString());
                        // If "vaccine_book" is missing, vaccine_book is null, setText throws and the
                        // catch below leaves both texts empty.
                        JSONObject vaccine_book = data.optJSONObject("vaccine_book");
                        // 将json数据关联到相应的TextView:
                        //疫苗简介对应json数据
                        tv_vaccine_simple.setText(vaccine_book.optString("content"));
                        //疫苗注意事项：
                        tv_note_thing.setText(vaccine_book.optString("note"));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    //错误的后台信息提示框.
                    ToastUtil.showShort(InformedNotice.this, response.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                L.i("Tag", error.getMessage());
                ToastUtil.showShort(InformedNotice.this, "请求失败");
            }
        });
    }
    private void init()
    {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("知情通知书");
        //疫苗简介控件
        tv_vaccine_simple = (TextView) findViewById(R.id.id_tv_vaccine_simple);
        //疫苗注意事项控件
        tv_note_thing = (TextView) findViewById(R.id.id_tv_note_thing);
        //通过Intent 拿到 vid 数据
        intent = this.getIntent();
        // If the extra is absent, st_vid becomes null, replacing the "" it starts with.
        st_vid = intent.getStringExtra("key_vid_01");
        S.o("st_vid:" + st_vid);
    }
}
