/*
 * Shows WordEntity items as 60x60 images, each framed by a layout whose background color marks
 * whether the item is selected. The word field of each entity holds a number that Glide loads as a
 * resource id. setSel rewrites the selected flag on every entity so that at most one is set, then
 * triggers a redraw, and getView reads that flag back.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.WordEntity;

import java.util.List;

public class PickImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context ctx;
    private List<WordEntity> items;

    public PickImageAdapter(Context ctx, List<WordEntity> items) {
        this.ctx = ctx;
        this.items = items;
        inflater = LayoutInflater.from(this.ctx);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        WordEntity item = items.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.pickimg_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            // Placeholder and error both show default_img. dontAnimate skips Glide's default
            // crossfade.
            Glide.with(ctx)
                    .load(Integer.parseInt(item.getWord()))
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .override(60, 60)
			        .dontAnimate()
			        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.iv_image);

            // Both branches set a color, so a recycled row never keeps the highlight of an earlier
            // item: gz_color when selected, unsel_color otherwise.
            if(item.issel())
                viewHolder.rl_round.setBackgroundColor(ctx.getResources().getColor(R.color.gz_color));
            else
                viewHolder.rl_round.setBackgroundColor(ctx.getResources().getColor(R.color.unsel_color));
        }

        return view;
    }

    public void setSel(int sel) {
        // An index outside the list, such as -1, clears every flag and leaves nothing selected.
        for (int i = 0; i < items.size(); i++) {
            if(i==sel)
                items.get(sel).setIssel(true);
            else
                items.get(i).setIssel(false);
        }
        // Redraws so getView picks up the new flags.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.iv_image)
        ImageView iv_image;
        @Bind(R.id.rl_round)
        RelativeLayout rl_round;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
