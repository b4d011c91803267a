/*
 * Lists a doctor's orders that are not yet done and lets the doctor confirm each one. As in the
 * done-order list, the fetch starts in onAttach and onCreateView supplies the list view. The
 * response handler keeps the orders whose isdone is anything but "1" and installs a new adapter.
 * Each row's confirm control sends that row's order id to the server. On success the fragment
 * fetches the whole list again, so the rows follow the server's current state rather than being
 * edited locally.
 */
package com.zensadex.guangjitang.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.entity.DocOrderEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DocTelOrder2Fragment extends Fragment{

    ListView listView;
    ListViewAdapter listViewAdapter;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_doc_order_tel, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        this.view = view;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The fetch starts before the view exists; the handler uses listView, which only
        // onCreateView sets.
        showFirstClassVaccine();
        super.onAttach(context);
    }

    private void showFirstClassVaccine() {
        // Same request as the done-order list, with the doctor token and type "3"; only the filter
        // below differs.
        VolleyAquire.getDocOrder(DataHelper.getInstance(GuangjitangApplication.app).getString("token_doctor",""), "3",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        L.i("total vaccine json", response.toString());

                        if (response.optString("state_code").equals("1")) {
                            JSONObject data = null;
                            try {
                                data = response.optJSONObject("data");

                                // A missing data object throws here and the catch prints it,
                                // leaving the list unchanged.
                                L.i("data vaccine", data.toString());
                                List<DocOrderEntity> list = new Gson().fromJson(data.optString("orderInfo"), new TypeToken<List<DocOrderEntity>>() {
                                }.getType());
                                List<DocOrderEntity> mList = new ArrayList<>();
                                // A null or empty orderInfo list shows a toast; if every order is
                                // done, an empty adapter is still installed.
                                if (list != null && list.size() > 0) {
                                    for (DocOrderEntity order : list) {
                                        // Keeps every order whose isdone is not exactly "1", such
                                        // as "0" or an empty string; a null isdone throws and
                                        // aborts the update.
                                        if (!order.getIsdone().equals("1")) {
                                            mList.add(order);
                                        }
                                    }
                                    // Each fetch, including the one after a confirmation, builds a
                                    // new adapter.
                                    listViewAdapter = new ListViewAdapter(mList);
                                    listView.setAdapter(listViewAdapter);
                                } else {
                                    ToastUtil.showShort(getActivity(), "返回数据为空!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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

    private class ListViewAdapter extends BaseAdapter {

        /**
         * Holds the list passed to the constructor by reference.
         */
        private List<DocOrderEntity> mList = new ArrayList<>();

        public ListViewAdapter(List<DocOrderEntity> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public DocOrderEntity getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once from the undone-order layout and tagged with their holder for
            // reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_doctor_order_undo, parent, false);
                holder = new ViewHolder();
                holder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
                holder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
                holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
                holder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
                holder.tv_content4 = (TextView) convertView.findViewById(R.id.tv_content4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DocOrderEntity entity = getItem(position);
            holder.tv_ordernum.setText(entity.getOrder_number());

            // The listener is set on every bind because recycled rows move between orders; the
            // final entity captured here is the order this row currently shows.
            holder.tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirms this order by its oid, using the stored doctor token.
                    VolleyAquire.doDocOrder(DataHelper.getInstance(GuangjitangApplication.app).getString("token_doctor", ""),
                            entity.getOid(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            L.i("total vaccine json", response.toString());

                            if (response.optString("state_code").equals("1")) {
                                ToastUtil.showShort(getActivity(), "确认成功");
                                // Runs the full fetch again, so the list is rebuilt from the
                                // server instead of the row being removed locally.
                                showFirstClassVaccine();
                            } else {
                                ToastUtil.showShort(getActivity(), response.optString("state_msg"));
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed confirmation only shows a toast, and the list is not
                            // fetched again.
                            ToastUtil.showShort(getActivity(), "请求失败");
                        }
                    });
                }
            });

            holder.tv_content1.setText(entity.getTel());
            holder.tv_content2.setText(entity.getYdate());
            holder.tv_content3.setText(entity.getDate_time());
            holder.tv_content4.setText(entity.getTime());
            return convertView;
        }

        class ViewHolder {
            TextView tv_ordernum = null;
            TextView tv_done = null;

            TextView tv_content1 = null;
            TextView tv_content2 = null;
            TextView tv_content3 = null;
            TextView tv_content4 = null;

        }
    }

}
