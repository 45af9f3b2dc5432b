/*
 * Fills and clears the five view fields of EditWordAdapter.ViewHolder for ButterKnife, which
 * reaches this binder by its class name when the holder calls ButterKnife.bind. bind finds each
 * view by id in the source and casts it to the field's declared type, such as SquareLayout for
 * ll_parent; unbind sets the same fields back to null.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class EditWordAdapter$ViewHolder$$ViewBinder<T extends EditWordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops with an error naming the quoted field if word_item has no view
        // with that id.
        view = finder.findRequiredView(source, R.id.tv_word, "field 'tv_word'");
        target.tv_word = finder.castView(view, R.id.tv_word, "field 'tv_word'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
        target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
        view = finder.findRequiredView(source, R.id.fl_sellayout, "field 'fl_sellayout'");
        target.fl_sellayout = finder.castView(view, R.id.fl_sellayout, "field 'fl_sellayout'");
        view = finder.findRequiredView(source, R.id.iv_word1, "field 'iv_word1'");
        target.iv_word1 = finder.castView(view, R.id.iv_word1, "field 'iv_word1'");
        view = finder.findRequiredView(source, R.id.tv_word1, "field 'tv_word1'");
        target.tv_word1 = finder.castView(view, R.id.tv_word1, "field 'tv_word1'");
    }


    @Override
    public void unbind(T target) {
        target.tv_word = null;
        target.ll_parent = null;
        target.fl_sellayout = null;
        target.iv_word1 = null;
        target.tv_word1 = null;
    }
}
