/*
 * Fills a list of point-exchange goods: each row shows an entity's image, title, limited quantity
 * and points, and tapping the row or its button opens CommoditydetailActivity for that entity's
 * mid. Callers feed rows through addList, which appends to the backing list and asks the list view
 * to redraw. getView then binds each position into a recycled row through a ViewHolder. The
 * DisplayImageOptions built once in the constructor are used for every image load.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.activity.CommoditydetailActivity;
import com.zensadex.guangjitang.entity.JiFenShangChengEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;

import java.util.ArrayList;
import java.util.List;

public class JiFenShangChengListViewAdapter extends BaseAdapter {
    /**
     * Starts empty and non-null, so addList appends here. Rows only grow, since nothing in this
     * class removes or clears them.
     */
    private List<JiFenShangChengEntity> list = new ArrayList<JiFenShangChengEntity>();
    private Context mContext;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

    public JiFenShangChengListViewAdapter(Context context) {
        mContext = context;
        // The same placeholder drawable is shown while loading, for an empty URI and on failure.
        // resetViewBeforeLoading clears a recycled ImageView first, so a reused row does not
        // briefly show the previous item's picture. Memory and disc caching let scrolled-back rows
        // load without fetching again.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.kid_01) // 空图片或空地址默认图片
                .showImageOnFail(R.drawable.kid_01) // 加载失败默认图片
                .showImageOnLoading(R.drawable.kid_01)
                .cacheInMemory(true) // 缓存启用
                .cacheOnDisc(true)// 硬盘缓存启用
                .resetViewBeforeLoading(true)
                .build();

        L.i("enter", "进入--健康社区--积分商城--列表适配器");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JiFenShangChengEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means no row is free for reuse, so one is inflated and its child
        // views are looked up once and kept in a ViewHolder tag. Reused rows just read the tag
        // back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_commodity, null);
            holder = new ViewHolder();
            holder.iv_goods_img = (ImageView) convertView.findViewById(R.id.integral_imggoods);
            holder.tv_goods_title = (TextView) convertView.findViewById(R.id.integral_tvnames);
            holder.tv_limited_quantity = (TextView) convertView.findViewById(R.id.integral_number);
            holder.tv_jifen_quantity = (TextView) convertView.findViewById(R.id.tv_integral);
            holder.btn_exchange_button = (Button) convertView.findViewById(R.id.integral_bt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JiFenShangChengEntity entity = getItem(position);
        // use android-universal-image-loader
        ImageLoader.getInstance().displayImage(entity.getIndex_url(), holder.iv_goods_img, options);
        // Every field is written on every call, with null turned into an empty string, because a
        // recycled row still holds the text of whatever item it showed before.
        holder.tv_goods_title.setText((entity.getTitle() == null) ? "" : entity.getTitle());
        // A null limit still keeps the surrounding words, giving "限量份"; a limit of 50 gives
        // "限量50份".
        holder.tv_limited_quantity.setText("限量" + ((entity.getLimited() == null) ? "" : entity.getLimited()) + "份");
        // Unlike the limit line, a null points value leaves the whole text empty rather than
        // printing the unit alone.
        holder.tv_jifen_quantity.setText((entity.getPoints() == null) ? "" : (entity.getPoints() + "积分"));

        // Listeners are replaced on every bind so they capture this position's entity; keeping the
        // old ones would open the item the recycled row showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommoditydetailActivity.class);
                intent.putExtra("key_mid", entity.getMid());
                S.o("st_mid 1: " + entity.getMid());
                mContext.startActivity(intent);
            }
        });

        // The exchange button does the same as a row tap: it opens the detail screen with the mid
        // under the same key_mid extra.
        holder.btn_exchange_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommoditydetailActivity.class);
                intent.putExtra("key_mid", entity.getMid());
                S.o("st_mid 1: " + entity.getMid());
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
    public void addList(List<JiFenShangChengEntity> list_param) {
        // Appends rather than replaces, then notifyDataSetChanged makes the list view call
        // getCount and getView again. Passing null makes addAll throw NullPointerException.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView iv_goods_img; // 商品图片
        public TextView tv_goods_title;
        public TextView tv_limited_quantity;
        public TextView tv_jifen_quantity;
        public Button btn_exchange_button;
    }
}
