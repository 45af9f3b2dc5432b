/*
 * Connects the six view fields of a HomeFragment to views in its inflated layout, and later clears
 * them. bind looks up each id in the source with findRequiredView, and castView assigns the view
 * to the matching field. The quoted field name is passed along so that a lookup failure can report
 * which field it was. unbind sets the same six fields back to null.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here rather than
   * leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_jian, "field 'tv_jian'");
    target.tv_jian = finder.castView(view, R.id.tv_jian, "field 'tv_jian'");
    view = finder.findRequiredView(source, R.id.tv_fan, "field 'tv_fan'");
    target.tv_fan = finder.castView(view, R.id.tv_fan, "field 'tv_fan'");
    view = finder.findRequiredView(source, R.id.tv_py, "field 'tv_py'");
    target.tv_py = finder.castView(view, R.id.tv_py, "field 'tv_py'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
  }

  /**
   * This clears exactly the fields that bind set, so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_jian = null;
    target.tv_fan = null;
    target.tv_py = null;
    target.tv_desc = null;
    target.edit_search = null;
  }
}
