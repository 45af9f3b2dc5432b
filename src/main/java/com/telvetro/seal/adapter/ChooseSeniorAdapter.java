/*
 * Lists ChooseSeniorVO entries as icons in an AdapterView, each image loaded from the app's assets
 * folder. getView inflates the item_chooose layout only when no recycled view is given, keeps a
 * Holder in the view tag, and always calls Holder.reset, which reads the entry at that position
 * from the shared datas list and loads its picture with Glide. A null or empty list counts as zero
 * rows.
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
import com.telvetro.seal.entity.ChooseSeniorVO;

import java.util.List;

public class ChooseSeniorAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseSeniorVO> datas;

    public ChooseSeniorAdapter(Context context, List<ChooseSeniorVO> stepVos) {
        this.context = context;
        datas = stepVos;
    }

    /**
     * Holder caches the row's views so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class Holder {

        public ImageView iv_icon;//图标
        public TextView tv_bottom_line;//底部线

        public void bindView(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_bottom_line = (TextView) v.findViewById(R.id.tv_bottom_line);

        }

        public void reset(final int position) {

            final ChooseSeniorVO stepVO = datas.get(position);
            iv_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load("file:///android_asset/" + stepVO.getPicRes()).error(R.mipmap.default_img).dontAnimate().placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_icon);
            if (stepVO.isPaperIsChoose()) {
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
