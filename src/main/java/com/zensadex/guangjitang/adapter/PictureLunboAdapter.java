/*
 * Supplies image rows, one per XunYiWenYaoEntity. Each row shows the picture at the entity's url,
 * passed through Utils.getFullUrl and loaded by the shared ImageLoader. Items arrive via addList,
 * which appends and redraws. A tap on any image only shows a short toast.
 */
package com.zensadex.guangjitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.entity.XunYiWenYaoEntity;
import com.zensadex.guangjitang.log.L;

import java.util.ArrayList;
import java.util.List;

public class PictureLunboAdapter extends BaseAdapter {
    private List<XunYiWenYaoEntity> list = new ArrayList<XunYiWenYaoEntity>();
    private Context mContext;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
    /**
     * ImageLoader.getInstance returns a singleton, so this is the same loader the other adapters
     * get. It must be set up with init before the first displayImage call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public PictureLunboAdapter(Context context) {
        mContext = context;
        // One drawable stands in while loading, for empty URIs and on failure.
        // resetViewBeforeLoading clears a recycled ImageView so the previous picture does not
        // linger.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.yishi_10) // 空图片或空地址默认图片
                .showImageOnFail(R.drawable.yishi_10) // 加载失败默认图片
                .showImageOnLoading(R.drawable.yishi_10)
                .cacheInMemory(true) // 缓存启用
                .cacheOnDisc(true)// 硬盘缓存启用
                .resetViewBeforeLoading(true)
                .build();

        L.i("enter", "进入--寻医问药--广告轮播--适配器");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public XunYiWenYaoEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only a new row is inflated; a recycled one brings its holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.play_view_item, null);
            holder = new ViewHolder();
            holder.iv_pic_ads = (ImageView) convertView.findViewById(R.id.mPlayImage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final XunYiWenYaoEntity entity = getItem(position);

        // Loading starts on every bind, so a recycled ImageView is pointed at this entity's
        // picture. With memory and disc caching on, repeat binds are served from cache.
        imageLoader.displayImage(Utils.getFullUrl(entity.getUrl()), holder.iv_pic_ads, options); // use android-universal-image-loader

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.showShort(mContext, "点击");
            }
        });
        return convertView;
    }

    /**
     * 添加
     * 
     * @param list_param
     */
    public void addList(List<XunYiWenYaoEntity> list_param) {
        // Appends, then redraws. A null argument makes addAll throw NullPointerException.
        if (list != null) {
            list.addAll(list_param);
        } else {
            list = list_param;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv_pic_ads = null;
    }
}
