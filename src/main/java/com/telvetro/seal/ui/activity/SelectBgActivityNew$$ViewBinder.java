/*
 * Connects the view fields of SelectBgActivityNew to the views with matching ids in the source,
 * and releases them again. bind looks up each id with findRequiredView and casts the result to the
 * field's type with castView; the quoted field name only appears in the error raised when an id is
 * absent. unbind nulls the same eight fields.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class SelectBgActivityNew$$ViewBinder<T extends SelectBgActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * The view local is reused for every id, so each castView must directly follow its own lookup.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view = finder.findRequiredView(source, R.id.gv_word, "field 'gv_word'");
    target.gv_word = finder.castView(view, R.id.gv_word, "field 'gv_word'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.photoEditorView, "field 'mPhotoEditorView'");
    target.mPhotoEditorView = finder.castView(view, R.id.photoEditorView, "field 'mPhotoEditorView'");
    view = finder.findRequiredView(source, R.id.radiogroup1, "field 'radiogroup1'");
    target.radiogroup1 = finder.castView(view, R.id.radiogroup1, "field 'radiogroup1'");
    view = finder.findRequiredView(source, R.id.radiogroup2, "field 'radiogroup2'");
    target.radiogroup2 = finder.castView(view, R.id.radiogroup2, "field 'radiogroup2'");
  }

  /**
   * After this the target holds no view references and must not use these fields until bind runs
   * again.
   */
  public void unbind(T target) {
    target.tv_cancel = null;
    target.ll_save = null;
    target.ll_share = null;
    target.gv_word = null;
    target.hlv_list = null;
    target.mPhotoEditorView = null;
    target.radiogroup1 = null;
    target.radiogroup2 = null;
  }
}
