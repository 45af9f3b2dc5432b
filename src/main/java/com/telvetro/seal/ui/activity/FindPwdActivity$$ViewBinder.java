/*
 * Butter Knife binder for the password-recovery screen. bind looks up four required views in the
 * source by resource id and casts each into the matching field of the activity. unbind sets the
 * same four fields back to null so the activity stops holding the views.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FindPwdActivity$$ViewBinder<T extends com.telvetro.seal.ui.activity.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field description when the layout has no
    // view with this id, so the layout and the bound fields must agree.
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_userid, "field 'edit_userid'");
    target.edit_userid = finder.castView(view, R.id.edit_userid, "field 'edit_userid'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  /**
   * Clears exactly the fields that bind filled, so the two methods must change together.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_userid = null;
    target.edit_phone = null;
    target.btn_next = null;
  }
}
