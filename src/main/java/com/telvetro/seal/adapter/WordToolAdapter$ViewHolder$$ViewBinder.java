/*
 * Finds the square parent layout and the image view of a WordToolAdapter row by id, casts them
 * into the holder's fields, and nulls both on unbind.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class WordToolAdapter$ViewHolder$$ViewBinder<T extends WordToolAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            // The view with id ll_parent must be a SquareLayout for the cast to succeed.
            view = finder.findRequiredView(source, R.id.ll_parent, "field \'ll_parent\'");
            target.ll_parent = finder.castView(view, R.id.ll_parent, "field \'ll_parent\'");
            view = finder.findRequiredView(source, R.id.iv_word, "field \'iv_word\'");
            target.iv_word = finder.castView(view, R.id.iv_word, "field \'iv_word\'");
        }

        @Override public void unbind(T target) {
            target.ll_parent = null;
            target.iv_word = null;
        }
      }
