/*
 * Butter Knife view binder for EditPicWordActivity. bind looks up six views in the source by
 * resource ID, casts each to its field's type and stores it on the target, and unbind sets the
 * same six fields back to null. findRequiredView fails with the quoted field description when an
 * ID is missing from the layout.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class EditPicWordActivity$$ViewBinder<T extends com.telvetro.seal.ui.activity.EditPicWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup. It only passes the found view on to castView,
    // which does the typed assignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset'");
    target.tv_reset = finder.castView(view, R.id.tv_reset, "field 'tv_reset'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_tool, "field 'tv_tool'");
    target.tv_tool = finder.castView(view, R.id.tv_tool, "field 'tv_tool'");
    view = finder.findRequiredView(source, R.id.photoEditorView, "field 'mPhotoEditorView'");
    target.mPhotoEditorView = finder.castView(view, R.id.photoEditorView, "field 'mPhotoEditorView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
  }

  /**
   * Clearing the fields releases the view references. After this the target must not touch these
   * fields until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.tv_cancel = null;
    target.tv_reset = null;
    target.ll_bottom = null;
    target.tv_tool = null;
    target.mPhotoEditorView = null;
    target.iv_background = null;
  }
}
