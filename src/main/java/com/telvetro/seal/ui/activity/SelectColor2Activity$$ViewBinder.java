/*
 * Connects SelectColor2Activity's six view fields to the views in its layout. bind finds each id
 * in source through the finder and casts the view to the field's type. The quoted field name
 * labels the error the finder reports when a required view is missing. unbind sets the same six
 * fields back to null, so bind has to run before the activity reads any of them.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class SelectColor2Activity$$ViewBinder<T extends SelectColor2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  /**
   * After this call every bound field is null, so any later access to them in the activity fails.
   */
  @Override public void unbind(T target) {
    target.tv_cancel = null;
    target.ll_save = null;
    target.ll_share = null;
    target.hlv_list = null;
    target.result = null;
    target.main = null;
  }
}
