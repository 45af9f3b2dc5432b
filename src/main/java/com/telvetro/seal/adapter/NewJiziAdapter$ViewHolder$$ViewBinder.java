/*
 * Fills the two view fields of a NewJiziAdapter row holder by looking each id up in the source
 * view and casting it to the field's type, then nulls both on unbind.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class NewJiziAdapter$ViewHolder$$ViewBinder<T extends NewJiziAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            // findRequiredView throws with the quoted field name if the id is absent, so jizi_item
            // must contain both ids.
            view = finder.findRequiredView(source, R.id.iv_word, "field \'iv_word\'");
            target.iv_word = finder.castView(view, R.id.iv_word, "field \'iv_word\'");
            view = finder.findRequiredView(source, R.id.tv_info, "field \'tv_info\'");
            target.tv_info = finder.castView(view, R.id.tv_info, "field \'tv_info\'");
        }

        @Override public void unbind(T target) {
            target.iv_word = null;
            target.tv_info = null;
        }
      }
