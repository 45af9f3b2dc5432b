/*
 * Looks up tv_title in the source view, casts it into the PickBgAdapter row holder's field, and
 * sets that field back to null on unbind.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class PickBgAdapter$ViewHolder$$ViewBinder<T extends PickBgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_title, "field \'tv_title\'");
            target.tv_title = finder.castView(view, R.id.tv_title, "field \'tv_title\'");
        }

        @Override public void unbind(T target) {
            target.tv_title = null;
        }
      }
