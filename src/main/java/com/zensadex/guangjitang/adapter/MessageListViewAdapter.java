/*
 * Shows message titles and contents in a list, one row per MessageListEntity. Rows arrive through
 * addList, which appends and triggers a redraw, and getView binds them into recycled rows held by
 * a ViewHolder.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.entity.MessageListEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

public class MessageListViewAdapter extends BaseAdapter {
    private List<MessageListEntity> list = new ArrayList<MessageListEntity>();
    private Context mContext;

    public MessageListViewAdapter(Context context) {
        mContext = context;
        L.i("enter", "进入--消息--列表适配器");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so an item's id is its index in the backing list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates the row and caches the two text views only when no recycled row is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
            holder = new ViewHolder();

            holder.tv_msg_title = (TextView) convertView.findViewById(R.id.id_tv_msg_title);
            holder.tv_msg_content = (TextView) convertView.findViewById(R.id.id_tv_msg_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageListEntity entity = getItem(position);
        // Title and content are set on every bind without a null check, overwriting whatever a
        // recycled row showed before.
        holder.tv_msg_title.setText(entity.getTitle());
        holder.tv_msg_content.setText(entity.getContent());

        return convertView;
    }

    /**
     * 添加
     * 
     * @param list_param
     */
    public void addList(List<MessageListEntity> list_param) {
        // Appends to the list, which starts as an empty ArrayList, and then asks the list view to
        // redraw. A null argument makes addAll throw NullPointerException.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_msg_title = null;
        TextView tv_msg_content = null;
    }
}
