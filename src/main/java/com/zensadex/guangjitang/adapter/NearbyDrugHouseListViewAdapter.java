/*
 * Lists nearby shop entries, one row per NearbyDrugHouseListEntity with name, address and
 * shop_hours, and a tap on any row opens BaiduMapForNearby. Rows come in through addList, which
 * appends and redraws, and getView fills recycled rows held in a ViewHolder.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.BaiduMapForNearby;
import com.zensadex.guangjitang.entity.NearbyDrugHouseListEntity;

import java.util.ArrayList;
import java.util.List;

public class NearbyDrugHouseListViewAdapter extends BaseAdapter {
    private List<NearbyDrugHouseListEntity> list = new ArrayList<NearbyDrugHouseListEntity>();
    private Context mContext;
    /**
     * Shared by every row click: each tap replaces it with a new Intent before starting the map
     * screen.
     */
    private Intent intent = null;

    public NearbyDrugHouseListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NearbyDrugHouseListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflation and findViewById happen only for a new row; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drug_house_list_lookslike, null);
            holder = new ViewHolder();
            holder.tv_drug_house_name = (TextView) convertView.findViewById(R.id.title_nearby_drug_house_no);
            holder.tv_drug_house_address = (TextView) convertView.findViewById(R.id.info_nearby_drug_house_location);
            holder.tv_drug_house_open_time = (TextView) convertView.findViewById(R.id.info_nearby_drug_house_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NearbyDrugHouseListEntity entity = getItem(position);
        // Each null field becomes an empty string, so a recycled row shows nothing rather than the
        // previous entry's text.
        holder.tv_drug_house_name.setText((entity.getName() == null) ? "" : entity.getName());
        holder.tv_drug_house_address.setText((entity.getAddress() == null) ? "" : entity.getAddress());
        holder.tv_drug_house_open_time.setText((entity.getShop_hours() == null) ? "" : entity.getShop_hours());

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the map screen is opened the same way whichever
                // row was tapped.
                intent = new Intent();
                intent.setClass(mContext, BaiduMapForNearby.class);

                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 添加
     * 
     * @param list_param
     */
    public void addList(List<NearbyDrugHouseListEntity> list_param) {
        // Appends to the list, which starts empty, then redraws. A null argument makes addAll
        // throw NullPointerException.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public TextView tv_drug_house_name = null;
        public TextView tv_drug_house_address = null;
        public TextView tv_drug_house_open_time = null;

    }
}
