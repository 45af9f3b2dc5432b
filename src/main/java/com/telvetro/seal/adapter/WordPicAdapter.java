/*
 * Lists WordPicEntity items as square cells, each with an image that Glide loads from the entity's
 * URL and a caption built from dynasty and author names. setSel marks the entity at one index
 * selected and clears the others. getView paints the selected cell white and every other cell with
 * the poems_bg image, so selection lives in the entity flags of the shared list.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.WordPicEntity;
import com.telvetro.seal.view.SquareLayout;

import java.util.List;

public class WordPicAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context ctx;
    private List<WordPicEntity> items;

    public WordPicAdapter(Context ctx, List<WordPicEntity> items) {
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
        WordPicEntity item = items.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.word_pic_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            // Both the placeholder and the error image are default_img, shown while the URL loads
            // or after it fails.
            Glide.with(ctx)
                    .load(item.getImgurl())
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.iv_icon);

            // Dynasty "D" and author "A" give "D.A". An empty dynasty yields just the author,
            // possibly null, and an empty author yields just the dynasty.
            String str = item.getDynastyname();
            if (str == null || str.equals(""))
                str = item.getAuthorname();
            else {
                if (item.getAuthorname() != null && !item.getAuthorname().equals(""))
                    str += "." + item.getAuthorname();
            }
            // Both branches set a background so a recycled cell never keeps another item's look.
            // The selected branch sets a color, while the other sets an image resource.
            if (item.isIssel())
                viewHolder.ql_parent.setBackgroundColor(ctx.getResources().getColor(R.color.white));
            else
                viewHolder.ql_parent.setBackgroundResource(R.mipmap.poems_bg);

            viewHolder.tv_info.setText(str);
        }

        return view;
    }

    public void setSel(int sel) {
        // An index outside the list clears every flag, and notifyDataSetChanged then redraws all
        // cells.
        for (int i = 0; i < items.size(); i++) {
            if (i == sel)
                items.get(i).setIssel(true);
            else
                items.get(i).setIssel(false);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_info)
        TextView tv_info;
        @Bind(R.id.ql_parent)
        SquareLayout ql_parent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
