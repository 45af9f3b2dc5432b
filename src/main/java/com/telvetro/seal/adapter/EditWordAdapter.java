/*
 * Shows WordEntity cells where setSel marks one as selected and some carry a chosen image. getView
 * reuses recycled rows through a ViewHolder in the view tag, then either shows the plain word or,
 * when the entry has a selWord, hides it and shows an overlay with the word and the image loaded
 * by Glide. setSel rewrites the issel flag of every entry and refreshes; getselPostion scans for
 * the first flagged entry.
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

public class EditWordAdapter extends BaseAdapter {

	private Context ctx;
	private List<WordEntity> words;
	private LayoutInflater inflater;

	public EditWordAdapter(Context ctx, List<WordEntity> infos) {
		this.ctx = ctx;
		words = infos;
		inflater = LayoutInflater.from(this.ctx);
	}

	@Override
	public int getCount() {

		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WordEntity wordEntity = words.get(position);


		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.word_item, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		if (wordEntity != null) {
			mHolder.tv_word.setText(wordEntity.getWord());
			// Each branch sets both visibilities because a recycled row may still carry the other
			// state from an earlier entry.
			if (wordEntity.getSelWord() != null) {

				mHolder.tv_word.setVisibility(View.GONE);
				mHolder.fl_sellayout.setVisibility(View.VISIBLE);
				mHolder.tv_word1.setText(wordEntity.getWord());
				Glide.with(ctx).load(wordEntity.getSelWord().getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.iv_word1);

			} else {
				mHolder.tv_word.setVisibility(View.VISIBLE);
				mHolder.fl_sellayout.setVisibility(View.GONE);
			}
			// Selected cells get a white background and the rest the divider color, set on both
			// paths so recycled rows are reset.
			if (wordEntity.issel()) {
				mHolder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.white));
			} else {
				mHolder.ll_parent.setBackgroundColor(ctx.getResources().getColor(R.color.divider_color));

			}
		}
		return convertView;
	}

	/**
	 * If position is outside 0..size-1, every entry ends up unselected.
	 */
	public void setSel(int position) {

		for (int i = 0; i < words.size(); i++) {
			if (i == position) {
				words.get(i).setIssel(true);
			} else {
				words.get(i).setIssel(false);
			}
		}
		notifyDataSetChanged();
	}

	public int getselPostion() {
		for (int i = 0; i < words.size(); i++) {
			if (words.get(i).issel()) {
				return i;
			}
		}
		// Returns 0 when no entry is flagged, the same value as when the first entry is selected.
		return 0;
	}

	static class ViewHolder {
		@Bind(R.id.tv_word)
		TextView tv_word;
		@Bind(R.id.ll_parent)
		SquareLayout ll_parent;
		@Bind(R.id.fl_sellayout)
		FrameLayout fl_sellayout;
		@Bind(R.id.iv_word1)
		ImageView iv_word1;
		@Bind(R.id.tv_word1)
		TextView tv_word1;

		public ViewHolder(View view) {
			// 绑定注解框架之ButterKnife
			ButterKnife.bind(this, view);
		}
	}
}
