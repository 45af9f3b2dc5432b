/*
 * Binds a PickImageAdapter row's image view and surrounding RelativeLayout into the holder's
 * fields by id, casting each to its field type, and clears both references on unbind.
 */
package com.telvetro.seal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class PickImageAdapter$ViewHolder$$ViewBinder<T extends PickImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_image, "field \'iv_image\'");
            target.iv_image = finder.castView(view, R.id.iv_image, "field \'iv_image\'");
            view = finder.findRequiredView(source, R.id.rl_round, "field \'rl_round\'");
            target.rl_round = finder.castView(view, R.id.rl_round, "field \'rl_round\'");
        }

        @Override public void unbind(T target) {
            target.iv_image = null;
            target.rl_round = null;
        }
      }
