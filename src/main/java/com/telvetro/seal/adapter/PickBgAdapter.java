/*
 * Adapts a list of Integer values for an AdapterView, showing each number as text in a
 * pick_bg_item row. Row views are recycled with their ViewHolder kept in the view tag, and item
 * ids are plain list positions.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetro.seal.R;

import java.util.List;

public class PickBgAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context ctx;
    private List<Integer> items;

    public PickBgAdapter(Context ctx, List<Integer> items) {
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
        // Ids equal positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        Integer item = items.get(position);
        // Only a freshly inflated view gets a holder; a recycled one reads its holder back from
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.pick_bg_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (item != null) {
            // Concatenating with an empty string gives the Integer's decimal text, so 3 becomes
            // "3".
            viewHolder.tv_title.setText(item + "");
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
