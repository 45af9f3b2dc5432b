/*
 * Wires the six widgets of a TypeSetActivity to its fields through ButterKnife's Finder, and later
 * releases them. bind looks up each view by resource id in the given source and casts it to the
 * field's declared widget type. unbind sets the same fields back to null so the activity no longer
 * holds its views.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class TypeSetActivity$$ViewBinder<T extends TypeSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id stops the binding. The quoted text names
   * the field in that error, and castView does the same when the view has the wrong widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    target.setting_close_button_id = (ImageButton) finder.castView(view, R.id.setting_close_button_id, "field 'setting_close_button_id'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btn_create'");
    target.btn_create = (ImageView) finder.castView(view, R.id.btn_create, "field 'btn_create'");
    view = finder.findRequiredView(source, R.id.iv_horizontal, "field 'iv_horizontal'");
    target.iv_horizontal = (ImageView) finder.castView(view, R.id.iv_horizontal, "field 'iv_horizontal'");
    view = finder.findRequiredView(source, R.id.iv_vertical, "field 'iv_vertical'");
    target.iv_vertical = (ImageView) finder.castView(view, R.id.iv_vertical, "field 'iv_vertical'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * This method nulls exactly the six fields that bind assigns, so a field added to one method
   * must be added to the other.
   */
  @Override public void unbind(T target) {
    target.setting_close_button_id = null;
    target.btn_create = null;
    target.iv_horizontal = null;
    target.iv_vertical = null;
    target.iv_bg = null;
    target.parent = null;
  }
}
