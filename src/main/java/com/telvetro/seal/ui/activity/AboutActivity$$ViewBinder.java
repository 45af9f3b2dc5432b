/*
 * Looks up the close button in the bound source and assigns it to the activity's field, then
 * clears that field on unbind.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted field name is used
    // in that error.
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    target.setting_close_button_id = finder.castView(view, R.id.setting_close_button_id, "field 'setting_close_button_id'");
  }

  @Override public void unbind(T target) {
    target.setting_close_button_id = null;
  }
}
