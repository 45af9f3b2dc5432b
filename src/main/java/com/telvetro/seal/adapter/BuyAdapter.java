/*
 * Shows a list of pay items in an AdapterView, one row per PayItemEntity from the list given to
 * the constructor. getView reuses a recycled row when one is passed in, reading its ViewHolder
 * from the view tag, and otherwise inflates the buy_item layout and stores a new holder there.
 * Each row shows the item content rendered as HTML, the fee followed by a yen sign styled through
 * SpannableStringUtil, and an item block sized with DisplayUtils.
 */
package com.telvetro.seal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.model.PayItemEntity;
import com.telvetro.seal.util.DisplayUtils;
import com.telvetro.seal.util.SpannableStringUtil;

import java.util.List;

public class BuyAdapter extends BaseAdapter {

	private Context ctx;
	private List<PayItemEntity> payItems;
	private LayoutInflater inflater;

	public BuyAdapter(Context ctx, List<PayItemEntity> infos) {
		this.ctx = ctx;
		payItems = infos;
		inflater = LayoutInflater.from(this.ctx);
	}

	@Override
	public int getCount() {

		return payItems.size();
	}

	@Override
	public Object getItem(int position) {
		return payItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayItemEntity payItem = payItems.get(position);
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.buy_item, null);
			mHolder = new ViewHolder(convertView);
			// Keeping the holder in the tag lets later calls with this recycled view skip the view
			// lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves a recycled row showing whatever it displayed last.
		if (payItem != null) {

			mHolder.tv_item.setText(Html.fromHtml(payItem.getContent()));
			// The text is the fee with the yen sign appended, so a fee of 30 gives "30¥", and the
			// fee alone is passed again as the second argument.
			mHolder.tv_price.setText(SpannableStringUtil.getColorNumber(ctx, payItem.getFee() + "\u00a5", payItem.getFee()));
			mHolder.rl_item.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(ctx, 100f), DisplayUtils.dp2px(ctx, 100f)));
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_price)
		TextView tv_price;
		@Bind(R.id.rl_item)
		RelativeLayout rl_item;
		@Bind(R.id.tv_item)
		TextView tv_item;

		public ViewHolder(View view) {
			// 绑定注解框架之ButterKnife
			ButterKnife.bind(this, view);
		}
	}
}
