/*
 * Fetches the free vaccine list from the server and shows it in a ListView through a
 * ShowFirstVaccineListViewAdapter. onCreateView inflates the layout, starts the request, then
 * builds the adapter and attaches it to the list. The same request runs again when the adapter
 * fires its inject callback or when a holder calls update. A successful response replaces the
 * adapter's rows and, when the reply carries a vaccine_user object, hands its vuid to the adapter.
 */
package com.zensadex.guangjitang.Fragment;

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
import com.zensadex.guangjitang.adapter.ShowFirstVaccineListViewAdapter;
import com.zensadex.guangjitang.entity.VaccineShowEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/**
 * 一类疫苗
 */
public class FirstClassVaccineFragment extends Fragment {
    /**
     * Data object from the latest successful response, overwritten on each reload.
     */
    private JSONObject data = null;
    private ShowFirstVaccineListViewAdapter showFirstVaccineListViewAdapter = null;
    private LayoutInflater inflater = null;
    private ListView showVaccineListView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_first_class_vaccine, null);
        showFirstClassVaccine();
        showVaccineListView = (ListView) view.findViewById(R.id.id_llvaccine01_01);
        // When the adapter invokes inject, the whole list is requested again so the rows show the
        // server's current state.
        showFirstVaccineListViewAdapter = new ShowFirstVaccineListViewAdapter(getActivity(), new ShowFirstVaccineListViewAdapter.InjectListener() {
            @Override
            public void inject() {
                showFirstClassVaccine();
            }
        });
        showVaccineListView.setAdapter(showFirstVaccineListViewAdapter);
        return view;
    }

    /**
     * Public entry for a host to refresh the list; it runs the same request as the first load.
     */
    public void update() {
        showFirstClassVaccine();
    }

    /**
     * 展示一类疫苗
     */
    private void showFirstClassVaccine() {
        VolleyAquire.requestShowVaccineDetails(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                L.i("total vaccine json", jsonObject.toString());
                // Only a state_code of "1" counts as success; any other value shows the server's
                // state_msg instead.
                if (jsonObject.optString("state_code").equals("1")) {
                    try {
                        data = jsonObject.optJSONObject("data");
                        L.i("data vaccine", data.toString());
                        // The vaccine_free field is read as text and parsed by Gson into a list of
                        // entities.
                        List<VaccineShowEntity> list = new Gson().fromJson(data.optString("vaccine_free"), new TypeToken<List<VaccineShowEntity>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {
                            // Clearing before adding makes each reload replace the rows rather
                            // than append to them; a null or empty list leaves the old rows in
                            // place and shows a toast.
                            showFirstVaccineListViewAdapter.clearList();
                            showFirstVaccineListViewAdapter.addList(list);
                        } else {
                            ToastUtil.showShort(getActivity(), "返回数据为空!");
                        }
                        // The vuid goes into the adapter's public field; a malformed vaccine_user
                        // is caught here without undoing the list already shown.
                        if (data.has("vaccine_user")) {
                            try {
                                String vuid = data.optJSONObject("vaccine_user").optString("vuid");
                                showFirstVaccineListViewAdapter.vuid=vuid;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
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
