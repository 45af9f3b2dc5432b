/*
 * Connects the seven view fields of SelectBgActivity to their views in the layout and clears them
 * again. bind looks up each id in the given source through the ButterKnife finder and casts it to
 * the field's declared type. unbind sets the same fields back to null, so bind must run before the
 * activity uses any of them.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.view.HorizontalListView;

public class SelectBgActivity$$ViewBinder<T extends SelectBgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup here is required, and the field name is passed as a description so a failed
        // lookup or cast can be reported against the field. castView checks the found view against
        // the declared type before it is assigned.
        target.tv_cancel = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_cancel, "field 'tv_cancel'"), R.id.tv_cancel, "field 'tv_cancel'");
        target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
        target.gv_word = (GridView) finder.castView((View) finder.findRequiredView(source,
                R.id.gv_word, "field 'gv_word'"), R.id.gv_word, "field 'gv_word'");
        target.hlv_list = (HorizontalListView) finder.castView((View) finder.findRequiredView(source,
                R.id.hlv_list, "field 'hlv_list'"), R.id.hlv_list, "field 'hlv_list'");
        target.ll_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ll_parent, "field 'll_parent'"), R.id.ll_parent, "field 'll_parent'");
        target.radiogroup1 = (RadioGroup) finder.castView((View) finder.findRequiredView(source,
                R.id.radiogroup1, "field 'radiogroup1'"), R.id.radiogroup1, "field 'radiogroup1'");
        target.radiogroup2 = (RadioGroup) finder.castView((View) finder.findRequiredView(source,
                R.id.radiogroup2, "field 'radiogroup2'"), R.id.radiogroup2, "field 'radiogroup2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references after unbinding lets the views be released with their layout;
        // any later use of these fields finds null.
        target.tv_cancel = null;
        target.ll_bottom = null;
        target.gv_word = null;
        target.hlv_list = null;
        target.ll_parent = null;
        target.radiogroup1 = null;
        target.radiogroup2 = null;
    }
}
