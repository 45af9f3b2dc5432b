/*
 * Binds the five views of the change-password screen to the activity's fields: the back button,
 * the old, new and confirm password inputs, and the submit button. unbind nulls each of those
 * fields again.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view id is the shared close-button id, but the field is iv_back; the quoted name is the
    // one reported when the view is missing.
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    // castView casts to the field's type, so in this layout the view must be an ImageButton.
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_oldpwd, "field 'edit_oldpwd'");
    target.edit_oldpwd = finder.castView(view, R.id.edit_oldpwd, "field 'edit_oldpwd'");
    view = finder.findRequiredView(source, R.id.edit_newpwd, "field 'edit_newpwd'");
    target.edit_newpwd = finder.castView(view, R.id.edit_newpwd, "field 'edit_newpwd'");
    view = finder.findRequiredView(source, R.id.edit_newpwdsure, "field 'edit_newpwdsure'");
    target.edit_newpwdsure = finder.castView(view, R.id.edit_newpwdsure, "field 'edit_newpwdsure'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  /**
   * Clears every bound field so the activity no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_oldpwd = null;
    target.edit_newpwd = null;
    target.edit_newpwdsure = null;
    target.btn_next = null;
  }
}
