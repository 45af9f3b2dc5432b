/*
 * Supplies rows of WordPicEntity items to a DragListViewAdapter, each showing an image loaded by
 * Glide at 50x50 and a caption joining dynasty and author names. Rows are recycled by keeping
 * their ViewHolder in the view tag, and getItemView indexes the same list reference that the
 * constructor also hands to super.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.entity.WordPicEntity;

import java.util.List;

public class NewJiziAdapter extends DragListViewAdapter<WordPicEntity> {

    private LayoutInflater inflater;
    private Context ctx;
    private List<WordPicEntity> items;

    public NewJiziAdapter(Context ctx, List<WordPicEntity> items) {
        super(ctx, items);
        this.items = items;
        this.ctx = ctx;
        inflater = LayoutInflater.from(this.ctx);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        WordPicEntity item = items.get(position);
        // Only a newly inflated view gets a new holder stored as its tag; a recycled view reads it
        // back, so its tag must always be a ViewHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.jizi_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null item leaves a recycled row showing whatever it last displayed.
        if (item != null) {
            Glide.with(ctx)
                    .load(item.getImgurl())
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .override(50, 50)
                    .dontAnimate()
			        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.iv_word);

            // Caption is dynasty and author joined by a dot: dynasty "D" and author "A" give
            // "D.A". A null or empty dynasty leaves just the author, which may be null. An empty
            // author leaves just the dynasty.
            String str = item.getDynastyname();
            if (str == null || str.equals(""))
                str = item.getAuthorname();
            else {
                if (item.getAuthorname() != null && !item.getAuthorname().equals(""))
                    str += "." + item.getAuthorname();
            }
            viewHolder.tv_info.setText(str);
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_word)
        ImageView iv_word;
        @Bind(R.id.tv_info)
        TextView tv_info;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
