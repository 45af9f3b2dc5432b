/*
 * Lists ChooseSeniorVO entries as paper-color images in an AdapterView, each loaded from the app's
 * assets folder by Glide. getView inflates the item_chooose row only when no recycled view is
 * passed, keeps a Holder in the view tag, and calls Holder.reset to fill it from the shared datas
 * list. Only the entry whose paper is chosen gets its bottom line shown. A null or empty list
 * gives zero rows.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.ChooseSeniorVO;

import java.util.List;

/**
 * 模板
 *
 */
public class ModelAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseSeniorVO> datas;

    public ModelAdapter(Context context, List<ChooseSeniorVO> stepVos) {
        this.context = context;
        datas = stepVos;
    }

    /**
     * Holder caches the row's views so findViewById runs once per inflated row.
     */
    class Holder {

        public ImageView iv_icon;//图标
        public TextView tv_bottom_line;//底部线
        public RelativeLayout parent;

        public void bindView(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_bottom_line = (TextView) v.findViewById(R.id.tv_bottom_line);
            parent = (RelativeLayout) v.findViewById(R.id.parent);
        }

        public void reset(final int position) {

            final ChooseSeniorVO stepVO = datas.get(position);
            iv_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load("file:///android_asset/" + stepVO.getPaperColorResource()).error(R.mipmap.default_img).dontAnimate().placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_icon);
            // Both branches set the visibility because the row may be recycled from an entry in
            // the other state.
            if (stepVO.isPaperIsChoose()) {
                tv_bottom_line.setVisibility(View.VISIBLE);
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
