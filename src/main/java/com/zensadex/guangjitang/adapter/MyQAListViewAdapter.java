/*
 * Shows a list of questions: each row holds the entity's who value, its date cut to yyyy-MM-dd,
 * and the question text. A tap opens MyquestionTailssActivity with the question and answer as
 * extras. Data enters through addList or addList2, which both append to the same list and trigger
 * a redraw. getView binds each entity into recycled rows via a ViewHolder.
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
import com.zensadex.guangjitang.activity.MyquestionTailssActivity;
import com.zensadex.guangjitang.entity.MyQAListEntity;
import com.zensadex.guangjitang.log.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyQAListViewAdapter extends BaseAdapter {
    /**
     * Non-null from the start, so both add methods append to it and the list only grows.
     */
    private List<MyQAListEntity> list = new ArrayList<MyQAListEntity>();
    private Context mContext;

    public MyQAListViewAdapter(Context context) {
        mContext = context;
        L.i("enter", "");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyQAListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A row is inflated and its views cached only when the list view offers nothing to
        // recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_question,
                    null);
            holder = new ViewHolder();
            holder.tv_username_number = (TextView) convertView
                    .findViewById(R.id.id_tv_user_name);
            holder.tv_commit_time = (TextView) convertView
                    .findViewById(R.id.tv_question_time);
            holder.tv_commit_question = (TextView) convertView
                    .findViewById(R.id.tv_question);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyQAListEntity entity = getItem(position);
        // The who and question values are written on every bind, so a reused row gets this
        // entity's values rather than the ones it showed before.
        holder.tv_username_number.setText(entity.getWho());

        // Reparsing with the same pattern keeps only the yyyy-MM-dd part. A null or unparseable
        // date is caught and the time text is emptied.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = entity.getDate();
        try {
            Date date = sdf.parse(strDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(date);
            holder.tv_commit_time.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_commit_time.setText("");
        }

        holder.tv_commit_question.setText((entity.getQuestion()));// 往控件中添加数据

        // Rebinding the listener each time ties the tap to this position's entity. The answer is
        // only passed on, never shown in the row.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyquestionTailssActivity.class);
                intent.putExtra("question", entity.getQuestion());// 跳转到另一个页面传值给另一个页面
                intent.putExtra("answer", entity.getAnswer());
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
    public void addList(List<MyQAListEntity> list_param) {
        // Appends and then notifies the list view. A null argument makes addAll throw
        // NullPointerException.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    /**
     * 添加
     *
     * @param list_param
     */
    public void addList2(List<MyQAListEntity> list_param) {
        // Works like addList: it appends to the same list and redraws, so rows passed to both
        // appear twice.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_username_number; // 申明
        TextView tv_commit_question;
        TextView tv_commit_time;// 申明
    }
}
