/*
 * Wires SelectModelActivity's six layout views into its fields and releases them again. bind looks
 * up each view by its id in source, casts it to the field's declared type and stores it on target.
 * findRequiredView fails when an id is absent, so every one of these ids must exist in the layout.
 * unbind sets the same six fields back to null so the activity no longer holds its views.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.view.HorizontalListView;

public class SelectModelActivity$$ViewBinder<T extends SelectModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and is used only in the failure message when the lookup or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.gv_word, "field 'gv_word'");
    target.gv_word = (GridView) finder.castView(view, R.id.gv_word, "field 'gv_word'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = (HorizontalListView) finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = (LinearLayout) finder.castView(view, R.id.ll_parent, "field 'll_parent'");
    view = finder.findRequiredView(source, R.id.iv_modelbg, "field 'iv_modelbg'");
    target.iv_modelbg = (ImageView) finder.castView(view, R.id.iv_modelbg, "field 'iv_modelbg'");
  }

  @Override
  public void unbind(T target) {
    target.tv_cancel = null;
    target.ll_bottom = null;
    target.gv_word = null;
    target.hlv_list = null;
    target.ll_parent = null;
    target.iv_modelbg = null;
  }
}
