/*
 * Connects the six view fields of SelectBgPicActivity to views found by id in the source and
 * clears them on unbind. Each lookup goes through findRequiredView, so a layout lacking any of
 * these ids fails at bind time rather than leaving a null field.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class SelectBgPicActivity$$ViewBinder<T extends SelectBgPicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView converts each found view to the declared field type; the quoted name appears in the
   * error if that fails.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
    view = finder.findRequiredView(source, R.id.radiogroup1, "field 'radiogroup1'");
    target.radiogroup1 = finder.castView(view, R.id.radiogroup1, "field 'radiogroup1'");
    view = finder.findRequiredView(source, R.id.radiogroup2, "field 'radiogroup2'");
    target.radiogroup2 = finder.castView(view, R.id.radiogroup2, "field 'radiogroup2'");
  }

  /**
   * Nulls every bound field, so the target must not use them until bound again.
   */
  public void unbind(T target) {
    target.tv_cancel = null;
    target.ll_bottom = null;
    target.hlv_list = null;
    target.ll_parent = null;
    target.radiogroup1 = null;
    target.radiogroup2 = null;
  }
}
