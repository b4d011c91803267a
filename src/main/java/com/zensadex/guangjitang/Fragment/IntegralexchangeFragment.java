/*
 * Loads the points-mall goods from the server and lists them in a ListView through a
 * JiFenShangChengListViewAdapter. onCreateView inflates the layout, sends the request, then builds
 * the adapter and attaches it. The response callback appends the parsed goods to that adapter. A
 * failed state code or a network error is reported with a short toast.
 */
package com.zensadex.guangjitang.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.JiFenShangChengListViewAdapter;
import com.zensadex.guangjitang.entity.JiFenShangChengEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分兑换 页面
 */
public class IntegralexchangeFragment extends Fragment {
    /**
     * Data object from the latest successful response.
     */
    private JSONObject data1 = null;
    private Context mContext = getActivity();
    private JiFenShangChengListViewAdapter jiFenShangChengListViewAdapter = null;
    private ListView jiFenShangChengListView = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_exchange, null);
        showJiFenShangChengGoods();
        jiFenShangChengListView = (ListView) view.findViewById(R.id.lv_integral);
        // Each created view gets a fresh adapter, so the one append made by the response starts
        // from an empty list.
        jiFenShangChengListViewAdapter = new JiFenShangChengListViewAdapter(getActivity());
        jiFenShangChengListView.setAdapter(jiFenShangChengListViewAdapter);
        return view;
    }

    private void showJiFenShangChengGoods() {

        VolleyAquire.requestJiFenShangCheng(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                L.i("total jifen shangcheng :", jsonObject.toString());
                // A state_code of "1" marks success; otherwise the server's state_msg is shown.
                if (jsonObject.optString("state_code").equals("1")) {
                    try {
                        data1 = jsonObject.optJSONObject("data");
                        L.i("data data : ", data1.toString());
                        // The mall field is read as text and parsed by Gson into goods entities;
                        // any parse or null failure inside this block is caught and only printed.
                        List<JiFenShangChengEntity> list2 = new Gson().fromJson(data1.optString("mall"), new TypeToken<List<JiFenShangChengEntity>>() {
                        }.getType());
                        // Goods are appended without clearing; an empty list adds nothing.
                        if (list2.size() > 0) {
                            S.o("list 2 "+list2.toString());
                            jiFenShangChengListViewAdapter.addList(list2);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(getActivity(), jsonObject.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(getActivity(),"请求失败");
            }
        });
    }
}
