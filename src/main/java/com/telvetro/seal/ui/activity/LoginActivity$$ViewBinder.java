/*
 * Butter Knife binder for the login screen. bind finds six required views by resource id and casts
 * each into the matching field of the activity: the back button, the register and forgot-password
 * links, the two input fields and the login button. unbind sets the same six fields back to null.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LoginActivity$$ViewBinder<T extends com.telvetro.seal.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view or a view of the wrong type stops binding with an error that names the field
   * description given here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    target.tv_forgetpwd = finder.castView(view, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  /**
   * Mirrors bind, so adding or removing a binding means changing both methods together.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_register = null;
    target.tv_forgetpwd = null;
    target.edit_username = null;
    target.edit_pwd = null;
    target.btn_login = null;
  }
}
