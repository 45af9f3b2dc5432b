/*
 * Binds the three widgets of an UpdatePhoneActivity to its fields through ButterKnife, and unbind
 * clears them. The back button field iv_back is bound to the view with id setting_close_button_id,
 * so the field name and the id differ.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to the field's type, so a missing id or wrong widget type stops
   * the binding with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = (ImageButton) finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = (EditText) finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
  }

  /**
   * Nulls the same three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_phone = null;
    target.tv_save = null;
  }
}
