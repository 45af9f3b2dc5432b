/*
 * Wires the close button, the number input and the next button of the new-phone entry screen into
 * the activity's fields by resource id; unbind sets all three back to null.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class UpdatePhoneNewPhoneActivity$$ViewBinder<T extends UpdatePhoneNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    // Despite its name, this is the input the activity reads as the new phone number.
    view = finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    target.edit_yzm = finder.castView(view, R.id.edit_yzm, "field 'edit_yzm'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_yzm = null;
    target.btn_next = null;
  }
}
