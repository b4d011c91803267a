/*
 * Loads the vaccine list from the server and shows it in a ListView through
 * ShowFirstVaccineListViewAdapter. The list is requested again whenever the adapter's inject
 * callback or update() fires. Each successful response replaces the adapter's rows when the list
 * is non-empty and hands the adapter the vuid of vaccine_user.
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
 * 二类苗
 * 
 */
public class SecondClassVaccineFragment extends Fragment {

	private LayoutInflater inflater = null;
	private ShowFirstVaccineListViewAdapter showSecondVaccineListViewAdapter = null;
	private ListView showVaccineListView = null;
	private JSONObject data = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.fragment_second_class_vaccine, null);
		// The request starts before the adapter exists. Volley delivers responses on the main
		// thread after onCreateView has returned, and by then the adapter has been assigned.
		showSecondClassVaccine();
		showVaccineListView = (ListView) v.findViewById(R.id.id_llvaccine01_01_02);

		showSecondVaccineListViewAdapter = new ShowFirstVaccineListViewAdapter(getActivity(),
				new ShowFirstVaccineListViewAdapter.InjectListener() {
			@Override
			public void inject() {
				showSecondClassVaccine();
			}
		});
		showVaccineListView.setAdapter(showSecondVaccineListViewAdapter);
		return v;
	}

	/**
	 * 疫苗管理-显示疫苗列表
	 * 
	 */
	private void showSecondClassVaccine() {
		VolleyAquire.requestShowVaccineDetails(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total vaccine json", response.toString());
				if (response.optString("state_code").equals("1")) {
					try {
						data = response.optJSONObject("data");
						L.i("data vaccine", data.toString());
						// vaccine_steam holds the list as a JSON string, which Gson parses into
						// entities.
						List<VaccineShowEntity> SecondVaccineList = new Gson().fromJson(data.optString("vaccine_steam"),
								new TypeToken<List<VaccineShowEntity>>() {
								}.getType());
						// An empty list leaves the previous rows in place instead of clearing
						// them.
						if (SecondVaccineList.size() > 0) {
							showSecondVaccineListViewAdapter.clearList();
							showSecondVaccineListViewAdapter.addList(SecondVaccineList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
					}
					// 取 vaccine_user 的 vuid
					if (data != null && data.has("vaccine_user")) {
						try {
							String vuid = data.optJSONObject("vaccine_user").optString("vuid");
							showSecondVaccineListViewAdapter.vuid = vuid;
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					ToastUtil.showShort(getActivity(), response.optString("state_msg"));
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				ToastUtil.showShort(getActivity(), "请求失败");
			}
		});
	}

	/**
	 * 
	 * 刷新数据
	 */
	public void update() {
		// Public entry for the host to reload the list.
		showSecondClassVaccine();
	}

}
