/*
 * Lists orders, one row per MyOrderNumberListEntity showing its d_name, pay date and ydate. A tap
 * opens MyregistrationTailssActivity with name, sex, tel, ydate and amount as extras. Rows come in
 * through addList, which appends and triggers a redraw, and getView binds each entity into a
 * recycled row through a ViewHolder. Both dates are parsed with the yyyy-MM-dd pattern and
 * formatted back with it, so only the day part reaches the screen.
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
import com.zensadex.guangjitang.activity.MyregistrationTailssActivity;
import com.zensadex.guangjitang.entity.MyOrderNumberListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderNumberListViewAdapter extends BaseAdapter {
    private List<MyOrderNumberListEntity> list = new ArrayList<MyOrderNumberListEntity>();
    private Context mContext;
    /**
     * Holds the Intent built by the latest row click; each click overwrites it before starting the
     * activity.
     */
    private Intent intent = null;

    public MyOrderNumberListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyOrderNumberListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_order_list_lookslike,
                    null);
            holder = new ViewHolder();
            holder.tv_guahao_time = (TextView) convertView
                    .findViewById(R.id.id_guahao_date);

            holder.tv_guahao_doc = (TextView) convertView
                    .findViewById(R.id.id_tv_guahao_doc);

            holder.tv_pay_date = (TextView) convertView.findViewById(R.id.id_tv_pay_date);

            holder.id_guahao_date = (TextView) convertView.findViewById(R.id.id_guahao_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyOrderNumberListEntity entity = getItem(position);
        // A null d_name is shown as an empty string, so a recycled row never keeps the previous
        // order's name.
        holder.tv_guahao_doc
                .setText((entity.getD_name() == null) ? "" : entity
                        .getD_name());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A null pay date becomes an empty string, which parse rejects. The exception is caught
        // and the pay date text is emptied for this row.
        String strDate = (entity.getPay_date() == null ? "" : entity.getPay_date());
        try {
            // parse reads from the start of the string and ignores trailing text, so a value with
            // a time after the day is cut to its day. Lenient parsing, the default, rolls a month
            // of 13 into January of the next year.
            Date date = sdf.parse(strDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(date);
            holder.tv_pay_date.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_pay_date.setText("");
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        // The visit date follows the same rule: null or unparseable input is caught and empties the
        // time text.
        String strDate2 = (entity.getYdate() == null ? "" : entity.getYdate());
        try {
            Date date = sdf2.parse(strDate2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(date);
            holder.tv_guahao_time.setText(dateStr);

        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_guahao_time.setText("");
        }


        // A fresh listener per bind captures this row's entity. The extras carry the raw ydate
        // string, not the reformatted text, and the amount goes under the key "pice".
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(
                        mContext,
                        MyregistrationTailssActivity.class);
                intent.putExtra("name", entity.getName());
                intent.putExtra("sex", entity.getSex());
                intent.putExtra("tell", entity.getTel());
                intent.putExtra("time", entity.getYdate());
                intent.putExtra("pice", entity.getAmount());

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
    public void addList(List<MyOrderNumberListEntity> list_param) {
        // Appends to the backing list, which starts empty and non-null, and then redraws. A null
        // argument makes addAll throw NullPointerException.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's text views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    public final class ViewHolder {
        public TextView tv_guahao_time = null;
        public TextView tv_guahao_doc = null;
        public TextView tv_pay_date = null;
        private TextView id_guahao_date;
    }

}
