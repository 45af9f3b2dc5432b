/*
 * Attaches the icon, caption and square parent view of a WordPicAdapter row to the holder's fields
 * by id, casting each to its field type, and releases all three on unbind.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class WordPicAdapter$ViewHolder$$ViewBinder<T extends WordPicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_icon, "field \'iv_icon\'");
            target.iv_icon = finder.castView(view, R.id.iv_icon, "field \'iv_icon\'");
            view = finder.findRequiredView(source, R.id.tv_info, "field \'tv_info\'");
            target.tv_info = finder.castView(view, R.id.tv_info, "field \'tv_info\'");
            // The cast targets the holder's SquareLayout field, so ql_parent in word_pic_item must
            // be a SquareLayout.
            view = finder.findRequiredView(source, R.id.ql_parent, "field \'ql_parent\'");
            target.ql_parent = finder.castView(view, R.id.ql_parent, "field \'ql_parent\'");
        }

        @Override public void unbind(T target) {
            target.iv_icon = null;
            target.tv_info = null;
            target.ql_parent = null;
        }
      }
