/*
 * Shows the convenience-service grid under a fixed title. onCreate sends the service request, then
 * builds the adapter and attaches it to the grid. Volley delivers the response through a callback
 * after onCreate has returned, so the adapter already exists when the callback adds items. The
 * "service" string of a successful response is parsed by Gson into a list of grid entries.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.ConvenienceServiceGridViewAdapter;
import com.zensadex.guangjitang.entity.ConvenienceServiceGridViewEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class ConvenienceService extends Activity implements View.OnClickListener {
    private TextView title_text = null;
    private Intent intent = null;
    private ConvenienceServiceGridViewAdapter convenienceServiceGridViewAdapter = null;
    private GridView convenienceServiceGridView = null;
    /**
     * Holds the "data" object of the last successful response.
     */
    private JSONObject data = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_convenience_service);
        init();
        showGridViewAndPlusYinjidianhua();
        convenienceServiceGridView = (GridView)findViewById(R.id.id_gv_service);
        convenienceServiceGridViewAdapter = new ConvenienceServiceGridViewAdapter(this);
        convenienceServiceGridView.setAdapter(convenienceServiceGridViewAdapter);
    }

    //请求并显示便民服务表格
    private void showGridViewAndPlusYinjidianhua() {
        VolleyAquire.requestConvenienceService(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                L.i("total bbs:", jsonObject.toString());
                // A state_code of "1" marks success; any other code shows the server's state_msg
                // in a toast instead.
                if (jsonObject.optString("state_code").equals("1")) {
                    try {
                        data = jsonObject.optJSONObject("data");
                        L.i("data news bbs:", data.toString());
                        // "service" is read as a JSON string and parsed in one pass, so a single
                        // malformed entry fails the whole list; the exception is printed and
                        // nothing is added.
                        List<ConvenienceServiceGridViewEntity> list = new Gson().fromJson(data.optString("service"), new TypeToken<List<ConvenienceServiceGridViewEntity>>() {
                        }.getType());
                        // An empty array adds nothing.
                        if (list.size() > 0) {
                            convenienceServiceGridViewAdapter.addList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                    }
                } else {
                    ToastUtil.showShort(ConvenienceService.this, jsonObject.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(ConvenienceService.this, "请求失败");
            }
        });
    }

    private void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("便民服务");
    }

    @Override
    public void onClick(View v) {

    }
}
