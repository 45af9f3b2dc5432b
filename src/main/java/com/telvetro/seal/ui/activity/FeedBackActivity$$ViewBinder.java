/*
 * Connects the feedback screen's four views to a FeedBackActivity: bind finds each required view
 * by id and casts it into its field, and unbind sets those same fields to null.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class FeedBackActivity$$ViewBinder<T extends com.telvetro.seal.ui.activity.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close button's id fills iv_back; if a view is missing, findRequiredView fails with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.edit_feedcontent, "field 'edit_feedcontent'");
    target.edit_feedcontent = finder.castView(view, R.id.edit_feedcontent, "field 'edit_feedcontent'");
    view = finder.findRequiredView(source, R.id.edit_ph, "field 'edit_ph'");
    target.edit_ph = finder.castView(view, R.id.edit_ph, "field 'edit_ph'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.edit_feedcontent = null;
    target.edit_ph = null;
    target.btn_submit = null;
  }
}
