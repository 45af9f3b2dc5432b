/*
 * Fills and clears the three view fields of JiziAdapter.ViewHolder for ButterKnife, reached by its
 * class name when the holder constructor calls ButterKnife.bind. The iv_touch view goes into
 * mIvTouch, whose name differs from its id; unbind nulls all three.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class JiziAdapter$ViewHolder$$ViewBinder<T extends JiziAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.telvetro.seal.R.id.tv_word, "field 'tv_word'");
        target.tv_word = finder.castView(view, com.telvetro.seal.R.id.tv_word, "field 'tv_word'");
        view = finder.findRequiredView(source, com.telvetro.seal.R.id.tv_info, "field 'tv_info'");
        target.tv_info = finder.castView(view, com.telvetro.seal.R.id.tv_info, "field 'tv_info'");
        // The holder constructor sets a touch listener on mIvTouch right after binding, so this
        // lookup must succeed first.
        view = finder.findRequiredView(source, com.telvetro.seal.R.id.iv_touch, "field 'mIvTouch'");
        target.mIvTouch = finder.castView(view, com.telvetro.seal.R.id.iv_touch, "field 'mIvTouch'");
    }


    @Override
    public void unbind(T target) {
        target.tv_word = null;
        target.tv_info = null;
        target.mIvTouch = null;
    }
}
