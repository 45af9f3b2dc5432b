/*
 * Presents WordEntity items as square cells showing the word text, with the selected cell drawn
 * differently. setSel sets the selected flag on the entity at the given index only and clears the
 * rest, and getselPostion finds that entity again. getView turns the flag into a white background.
 * When the entity also has a chosen image, getView swaps the plain text for a frame showing that
 * image under the word. All selection state lives in the entities of the shared list.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.view.SquareLayout;

import java.util.List;

public class WordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context ctx;
    private List<WordEntity> items;

    public WordAdapter(Context ctx, List<WordEntity> items) {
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
            view = inflater.inflate(R.layout.word_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            // Each bind first resets to the unselected text layout, because a recycled row may
            // still show the image frame of an earlier item.
            viewHolder.tv_word.setText(item.getWord());
            viewHolder.tv_word.setVisibility(View.VISIBLE);
            viewHolder.fl_sellayout.setVisibility(View.GONE);
            if (item.issel()) {
                viewHolder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                // A selected entity without a chosen image keeps its plain text on white. If it
                // has one, the word moves into tv_word1 and Glide loads the image URL into
                // iv_word1.
                if (item.getSelWord() != null) {
                    viewHolder.tv_word.setVisibility(View.GONE);
                    viewHolder.fl_sellayout.setVisibility(View.VISIBLE);
                    viewHolder.tv_word1.setText(item.getWord());
                    Glide.with(ctx)
                            .load(item.getSelWord().getImgurl())
			                .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.iv_word1);
                }
            } else
                viewHolder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.divider_color));
        }

        return view;
    }

    public void setSel(int sel) {
        // Only the matching index is set, so at most one entity is selected afterward, and none if
        // sel is outside the list.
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
     * Returns the first flagged index. It falls back to 0 when nothing is selected or the list is
     * empty, the same value as when the first item is selected.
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
        @Bind(R.id.tv_word)
        TextView tv_word;
        @Bind(R.id.fl_sellayout)
        FrameLayout fl_sellayout;
        @Bind(R.id.iv_word1)
        ImageView iv_word1;
        @Bind(R.id.tv_word1)
        TextView tv_word1;
        @Bind(R.id.ll_parent)
        SquareLayout ll_parent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
