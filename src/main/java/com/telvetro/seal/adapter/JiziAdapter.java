/*
 * Shows WordPicEntity rows in a RecyclerView whose rows can be dragged by a handle. Each
 * ViewHolder binds its views with ButterKnife and listens for touches on the handle image, which
 * starts a drag through the ItemTouchHelper given to setItemTouchHelper, so that helper must be
 * set before any handle is touched. onBindViewHolder lets the holder read its own entry by adapter
 * position and fill the word and an info line. notifyDataSetChanged(List) swaps in a new list and
 * redraws every row.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.entity.WordPicEntity;

import java.util.List;

/**
 * @packagename： com.telvetro.seal.adapter
 *
 */
public class JiziAdapter extends RecyclerView.Adapter<JiziAdapter.ViewHolder> {

    private Context ctx;
    private List<WordPicEntity> wordPics;
    private LayoutInflater inflater;
    private ItemTouchHelper itemTouchHelper;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        @Bind(R.id.iv_touch)
        ImageView mIvTouch;

        @Bind(R.id.tv_word)
        TextView tv_word;
        @Bind(R.id.tv_info)
        TextView tv_info;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mIvTouch.setOnTouchListener(this);
        }

        public void setData() {
            // The entry comes from the holder's current adapter position rather than a passed
            // position.
            WordPicEntity wordPicEntity = getData(getAdapterPosition());
            tv_word.setText(wordPicEntity.getWord());
            String info = "";
            // Dynasty A with author B gives "A.B", dynasty A alone gives "A", and with no dynasty
            // the author name is used alone, even if it is null or empty.
            if (null != wordPicEntity.getDynastyname() && !wordPicEntity.getDynastyname().equals("")) {

                info = wordPicEntity.getDynastyname();
                if (null != wordPicEntity.getAuthorname() && !wordPicEntity.getAuthorname().equals("")) {
                    info = info + "." + wordPicEntity.getAuthorname();
                }
            } else {
                info = wordPicEntity.getAuthorname();
            }
            tv_info.setText(info);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == mIvTouch) {
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                itemTouchHelper.startDrag(ViewHolder.this);
            }
            return false;
        }
    }

    public JiziAdapter(Context context, List<WordPicEntity> wordPicEntityList) {
        ctx = context;
        wordPics = wordPicEntityList;
        inflater = LayoutInflater.from(ctx);
    }

    public void notifyDataSetChanged(List<WordPicEntity> data) {
        wordPics = data;
        notifyDataSetChanged();
    }

    public void setItemTouchHelper(ItemTouchHelper item) {
        itemTouchHelper = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jizi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == wordPics ? 0 : wordPics.size();
    }

    public WordPicEntity getData(int position) {
        return wordPics.get(position);
    }
}
