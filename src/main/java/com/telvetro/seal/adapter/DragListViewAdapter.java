/*
 * Base adapter for lists whose rows can be reordered or removed, holding the item list that
 * subclasses render in getItemView. swapData exchanges two entries in place, refreshes the view
 * and then tells an optional listener about the move; deleteData removes one entry and refreshes.
 * Both change the caller's own list object, since the adapter keeps the reference it was given.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

public abstract class DragListViewAdapter<T> extends BaseAdapter {
	public Context mContext;
	public List<T> mDragDatas;
	private OnSwapChangeListener onSwapChangeListener;

	public interface OnSwapChangeListener {
		public void OnSwap(int fromPosition, int toPosition);
	}


	public DragListViewAdapter(Context context, List<T> dragDatas) {
		super();
		mContext = context;
		this.mDragDatas = dragDatas;
	}

	@Override
	public int getCount() {
		if (null == mDragDatas) {
			return 0;
		}
		return mDragDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDragDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.getItemView(position, convertView, parent);
	}

	public void swapData(int fromPosition, int toPosition) {
		// Collections.swap throws if either position is outside the list.
		Collections.swap(mDragDatas, fromPosition, toPosition);
		notifyDataSetChanged();
		// The listener runs after notifyDataSetChanged, so it sees the list already swapped.
		if(null!=onSwapChangeListener){
			onSwapChangeListener.OnSwap(fromPosition, toPosition);
		}
	}

	public void setOnSwapChangeListener(OnSwapChangeListener onSwapChangeListener) {
		this.onSwapChangeListener = onSwapChangeListener;
	}

	public void deleteData(int position){
		mDragDatas.remove(position);
		notifyDataSetChanged();
	}
}
