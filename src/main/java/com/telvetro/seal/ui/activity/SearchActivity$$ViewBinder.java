/*
 * Binds the seven views a SearchActivity reads: bind finds each by id in source, casts it to the
 * field's declared type and assigns it to target, and unbind sets each field back to null. The
 * close control is cast to ImageView here to match its field in SearchActivity, and the search box
 * to the app's ClearEditText, so a layout change to either view type must keep these casts valid.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.view.ClearEditText;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking any of these ids stops binding with that
     * field's label in the error instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'setting_close_button_id'");
        target.setting_close_button_id = (ImageView) finder.castView(view, R.id.setting_close_button_id, "field 'setting_close_button_id'");
        view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
        target.edit_search = (ClearEditText) finder.castView(view, R.id.edit_search, "field 'edit_search'");
        view = finder.findRequiredView(source, R.id.gv_word, "field 'gv_word'");
        target.gv_word = (GridView) finder.castView(view, R.id.gv_word, "field 'gv_word'");
        view = finder.findRequiredView(source, R.id.gv_detail, "field 'gv_detail'");
        target.gv_detail = (GridView) finder.castView(view, R.id.gv_detail, "field 'gv_detail'");
        view = finder.findRequiredView(source, R.id.ll_openvip, "field 'll_openvip'");
        target.ll_openvip = (LinearLayout) finder.castView(view, R.id.ll_openvip, "field 'll_openvip'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_cancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    }

    /**
     * Clears the same seven fields bind sets, after which the activity must not touch them until
     * bound again.
     */
    @Override public void unbind(T target) {
        target.setting_close_button_id = null;
        target.edit_search = null;
        target.gv_word = null;
        target.gv_detail = null;
        target.ll_openvip = null;
        target.ll_bottom = null;
        target.tv_cancel = null;
    }
}
