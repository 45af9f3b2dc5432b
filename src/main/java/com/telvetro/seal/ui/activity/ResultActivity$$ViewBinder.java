/*
 * Finds each of the four views a ResultActivity uses by id in source, casts it to the field's
 * widget type and assigns it to target; unbind clears the same four fields. The quoted label
 * passed with each id names the field in the finder's error when a view is missing or has the
 * wrong type.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so once bind returns each of the four fields holds a view rather
     * than null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'setting_close_button_id'");
        target.setting_close_button_id = (ImageButton) finder.castView(view, R.id.setting_close_button_id, "field 'setting_close_button_id'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
        target.btn_save = (Button) finder.castView(view, R.id.btn_save, "field 'btn_save'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
        target.btn_share = (Button) finder.castView(view, R.id.btn_share, "field 'btn_share'");
        view = finder.findRequiredView(source, R.id.iv_result, "field 'iv_result'");
        target.iv_result = (ImageView) finder.castView(view, R.id.iv_result, "field 'iv_result'");
    }

    /**
     * Drops the view references held by the activity; bind must run again before these fields are
     * read.
     */
    @Override public void unbind(T target) {
        target.setting_close_button_id = null;
        target.btn_save = null;
        target.btn_share = null;
        target.iv_result = null;
    }
}
