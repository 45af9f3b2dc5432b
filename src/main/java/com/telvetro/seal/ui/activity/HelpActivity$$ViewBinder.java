/*
 * Butter Knife binder for the help screen. bind finds eight required views by resource id and
 * casts each into the matching field of the activity: the back button, the version label and six
 * clickable rows. unbind sets the same eight fields back to null. Each field's declared type must
 * match the view in the layout for the cast to succeed.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class HelpActivity$$ViewBinder<T extends com.telvetro.seal.ui.activity.HelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView. The quoted field description is only used to
   * name the field in the error raised when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback'");
    target.rl_feedback = finder.castView(view, R.id.rl_feedback, "field 'rl_feedback'");
    view = finder.findRequiredView(source, R.id.rl_lf, "field 'rl_lf'");
    target.rl_lf = finder.castView(view, R.id.rl_lf, "field 'rl_lf'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rl_about'");
    target.rl_about = finder.castView(view, R.id.rl_about, "field 'rl_about'");
    view = finder.findRequiredView(source, R.id.rl_yhxy, "field 'rl_yhxy'");
    target.rl_yhxy = finder.castView(view, R.id.rl_yhxy, "field 'rl_yhxy'");
    view = finder.findRequiredView(source, R.id.rl_yszc, "field 'rl_yszc'");
    target.rl_yszc = finder.castView(view, R.id.rl_yszc, "field 'rl_yszc'");
    view = finder.findRequiredView(source, R.id.rl_shipin, "field 'rl_shipin'");
    target.rl_shipin = finder.castView(view, R.id.rl_shipin, "field 'rl_shipin'");
  }

  /**
   * Mirrors bind field for field. A field added to bind must also be cleared here, or the activity
   * keeps a reference to its view.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_feedback = null;
    target.rl_lf = null;
    target.tv_version = null;
    target.rl_about = null;
    target.rl_yhxy = null;
    target.rl_yszc = null;
    target.rl_shipin = null;
  }
}
