/*
 * Shows WordEntity items as tool cells, each an image that Glide loads from the entity's wd value
 * inside a square layout. setSel sets the selected flag on the given index and clears the rest,
 * and getselPostion returns the first flagged index. getView draws the tool_selected_bg drawable
 * behind the selected cell and a transparent color behind every other cell.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.view.SquareLayout;

import java.util.List;

public class WordToolAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context ctx;
    private List<WordEntity> items;

    public WordToolAdapter(Context ctx, List<WordEntity> items) {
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
            view = inflater.inflate(R.layout.tool_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            Glide.with(ctx)
                    .load(item.getWd())
			        .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.iv_word);
            // Both branches set the background, so a recycled cell never keeps another item's
            // selected drawable.
            if (item.issel())
                viewHolder.ll_parent.setBackground(ctx.getResources().getDrawable(R.drawable.tool_selected_bg));
            else
                viewHolder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
        }

        return view;
    }

    public void setSel(int sel) {
        // Indices outside the list leave every entity unselected.
        for (int i = 0; i < items.size(); i++) {
            if (i == sel)
                items.get(i).setIssel(true);
            else
                items.get(i).setIssel(false);
        }
        // Redraws so getView reads the new flags.
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when no entity is flagged, the same value as when the first one is selected.
     */
    public int getselPostion() {
        for (int i = 0; i < items.size(); i++) {
            WordEntity item = items.get(i);
            if (item.issel())
                return i;
        }
        return 0;
    }

    static class ViewHolder {
        @Bind(R.id.iv_word)
        ImageView iv_word;
        @Bind(R.id.ll_parent)
        SquareLayout ll_parent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
