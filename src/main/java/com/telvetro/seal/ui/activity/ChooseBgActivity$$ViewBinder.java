/*
 * Binds the six view fields of ChooseBgActivity to the views with matching ids in the given
 * source, and clears them again. bind must run after the layout is in place and before the
 * activity reads any of these fields; unbind sets each field back to null.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class ChooseBgActivity$$ViewBinder<T extends ChooseBgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up with findRequiredView and then cast to the field's declared type;
    // the quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.iv_matrix, "field 'iv_matrix'");
    target.iv_matrix = finder.castView(view, R.id.iv_matrix, "field 'iv_matrix'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    target.setting_close_button_id = finder.castView(view, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
  }

  /**
   * Only the fields are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.hlv_list = null;
    target.btn_next = null;
    target.iv_matrix = null;
    target.iv_bg = null;
    target.setting_close_button_id = null;
    target.ll_parent = null;
  }
}
