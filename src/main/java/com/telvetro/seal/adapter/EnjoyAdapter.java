/*
 * Lists AppreciateEntity entries as thumbnails in an AdapterView, reusing the item_chooose row
 * layout. getView inflates a row only when no recycled view is passed, keeps a Holder in the view
 * tag, and then calls Holder.reset, which reads the entry at that position from the shared datas
 * list and loads its thumbnail with Glide. A null or empty list gives zero rows.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.AppreciateEntity;

import java.util.List;

/**
 * @packagename： com.telvetro.seal.adapter
 *
 */
public class EnjoyAdapter extends BaseAdapter {

    private Context context;
    private List<AppreciateEntity> datas;

    public EnjoyAdapter(Context context, List<AppreciateEntity> stepVos) {
        this.context = context;
        datas = stepVos;
    }

    /**
     * Holder keeps the two looked-up views so a recycled row is bound without another
     * findViewById.
     */
    class Holder {
        public ImageView iv_icon;//图标
        public TextView tv_bottom_line;//底部线

        public void bindView(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_bottom_line = (TextView) v.findViewById(R.id.tv_bottom_line);
        }

        public void reset(int position) {
            final AppreciateEntity stepVO = datas.get(position);
            iv_icon.setVisibility(View.VISIBLE);
            // The thumbnail is loaded as given, with no asset prefix, and cached on disk with
            // DiskCacheStrategy.ALL; the default image shows while loading and if loading fails.
            Glide.with(context).load(stepVO.getThumbnail()).error(R.mipmap.default_img).dontAnimate().placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
            if (stepVO.isChoose()) {
                tv_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                tv_bottom_line.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getCount() {
        if (null == datas || datas.isEmpty()) {
            return 0;
        }
        return datas.size();
    }

    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder holder = null;
        if (null == v) {
            holder = new Holder();
            v = LayoutInflater.from(context).inflate(R.layout.item_chooose, null);
            holder.bindView(v);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        holder.reset(position);
        return v;
    }
}
