/*
 * Binds EnjoyFragment's four view fields from the layout and clears them again. bind looks each id
 * up in source and casts it to the field's type, and unbind nulls the same fields.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.view.HorizontalListView;
import com.telvetro.seal.view.TextViewVertical;

public class EnjoyFragment$$ViewBinder<T extends EnjoyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id, so each of
    // the four views must be present.
    view = finder.findRequiredView(source, R.id.gadiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.gadiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.fiv_frame, "field 'fiv_frame'");
    target.fiv_frame = finder.castView(view, R.id.fiv_frame, "field 'fiv_frame'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected after the fragment's view is gone.
    target.radiogroup = null;
    target.hlv_list = null;
    target.fiv_frame = null;
    target.tv = null;
  }
}
