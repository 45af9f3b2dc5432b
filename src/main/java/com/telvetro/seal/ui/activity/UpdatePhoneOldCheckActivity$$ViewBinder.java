/*
 * Wires the five widgets of the original-phone code check screen into the activity's fields, and
 * nulls them in unbind. Every lookup is required, so a missing id fails at bind time; the close
 * button again binds to a field named iv_back.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class UpdatePhoneOldCheckActivity$$ViewBinder<T extends UpdatePhoneOldCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    target.edit_yzm = finder.castView(view, R.id.edit_yzm, "field 'edit_yzm'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode'");
    target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    // The activity declares btn_next as a TextView, so this cast targets TextView, not Button.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_yzm = null;
    target.btn_getcode = null;
    target.tv_hint = null;
    target.btn_next = null;
  }
}
