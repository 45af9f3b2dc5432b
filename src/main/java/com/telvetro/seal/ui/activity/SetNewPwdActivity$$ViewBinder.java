/*
 * Binds the seven views of SetNewPwdActivity's layout to its fields and clears them on unbind.
 * Each lookup finds a required view by id in source, casts it to the field's type and assigns it
 * to target. It fails with the quoted field name if the view is missing or is of another type.
 * unbind nulls the same seven fields.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class SetNewPwdActivity$$ViewBinder<T extends SetNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close button's id is stored in the field iv_back, so the id and the field name differ
    // here. The field's declared type, ImageButton, must match the view in the layout.
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = (ImageButton) finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = (EditText) finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    target.edit_pwdsure = (EditText) finder.castView(view, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode'");
    target.btn_getcode = (Button) finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    view = finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    target.edit_yzm = (EditText) finder.castView(view, R.id.edit_yzm, "field 'edit_yzm'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.edit_pwd = null;
    target.edit_pwdsure = null;
    target.btn_submit = null;
    target.btn_getcode = null;
    target.edit_yzm = null;
    target.tv_hint = null;
  }
}
