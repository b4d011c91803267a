/*
 * Base adapter that leaves the data source and row views to subclasses. getCount and getItem read
 * getDataList and treat a null list as empty. getView builds a row through createConvertView only
 * when no recycled row is offered, then always fills it through configValue.
 */
package com.zensadex.guangjitang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbsAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return getDataList() == null ? 0 : getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return getDataList() == null ? null : getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createConvertView(position, parent);
        }
        // configValue also runs for recycled rows, so it must set every field of the row, or
        // values from an earlier position stay visible.
        configValue(position, convertView);
        return convertView;
    }

    /**
     * 获取数据源
     */
    public abstract List<?> getDataList();

    /**
     * 创建 item view
     * 
     * @param position
     * @param parent
     */
    public abstract View createConvertView(int position, ViewGroup parent);

    /**
     * 给 item view 赋值
     * 
     * @param position
     * @param convertView
     */
    public abstract void configValue(int position, View convertView);
}
