/*
 * Butter Knife binder that fills RechargeActivity's three view fields from the inflated layout and
 * nulls them on unbind. bind must run before the activity touches those fields. Each lookup is
 * required, so a missing or wrongly typed view fails there with the quoted field name in the
 * message.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    target.setting_close_button_id = finder.castView(view, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.tv_userlevel, "field 'tv_userlevel'");
    target.tv_userlevel = finder.castView(view, R.id.tv_userlevel, "field 'tv_userlevel'");
  }

  /**
   * Clears the same three fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.setting_close_button_id = null;
    target.lv_list = null;
    target.tv_userlevel = null;
  }
}
