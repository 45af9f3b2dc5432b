/*
 * Fills and clears the three view fields of BuyAdapter.ViewHolder for ButterKnife, which reaches
 * this binder by its class name when the holder's constructor calls ButterKnife.bind; bind finds
 * each view by id and casts it to the field's type, unbind nulls them.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class BuyAdapter$ViewHolder$$ViewBinder<T extends BuyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops with an error naming the quoted field if the row layout has no
        // view with this id, so every id here must exist in buy_item.
        view = finder.findRequiredView(source, com.telvetro.seal.R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, com.telvetro.seal.R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, com.telvetro.seal.R.id.rl_item, "field 'rl_item'");
        target.rl_item = finder.castView(view, com.telvetro.seal.R.id.rl_item, "field 'rl_item'");
        view = finder.findRequiredView(source, com.telvetro.seal.R.id.tv_item, "field 'tv_item'");
        target.tv_item = finder.castView(view, com.telvetro.seal.R.id.tv_item, "field 'tv_item'");
    }


    @Override
    public void unbind(T target) {
        target.tv_price = null;
        target.rl_item = null;
        target.tv_item = null;
    }
}
