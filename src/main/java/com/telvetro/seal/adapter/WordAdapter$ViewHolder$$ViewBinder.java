/*
 * Fills the five view fields of a WordAdapter row holder: the plain word text, the square parent
 * layout, and the frame holding a chosen image with its own caption. Each id is looked up in the
 * source view and cast to the field's declared type, and unbind nulls all five.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class WordAdapter$ViewHolder$$ViewBinder<T extends WordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_word, "field \'tv_word\'");
            target.tv_word = finder.castView(view, R.id.tv_word, "field \'tv_word\'");
            // The cast targets the holder's SquareLayout field, so the view with id ll_parent in
            // word_item must be a SquareLayout.
            view = finder.findRequiredView(source, R.id.ll_parent, "field \'ll_parent\'");
            target.ll_parent = finder.castView(view, R.id.ll_parent, "field \'ll_parent\'");
            view = finder.findRequiredView(source, R.id.fl_sellayout, "field \'fl_sellayout\'");
            target.fl_sellayout = finder.castView(view, R.id.fl_sellayout, "field \'fl_sellayout\'");
            view = finder.findRequiredView(source, R.id.iv_word1, "field \'iv_word1\'");
            target.iv_word1 = finder.castView(view, R.id.iv_word1, "field \'iv_word1\'");
            view = finder.findRequiredView(source, R.id.tv_word1, "field \'tv_word1\'");
            target.tv_word1 = finder.castView(view, R.id.tv_word1, "field \'tv_word1\'");
        }

        @Override public void unbind(T target) {
            target.tv_word = null;
            target.ll_parent = null;
            target.fl_sellayout = null;
            target.iv_word1 = null;
            target.tv_word1 = null;
        }
      }
