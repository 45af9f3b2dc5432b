/*
 * Connects SouFragment to its layout for Butter Knife. bind finds the button btn_paiban, the list
 * and the text view tv_nodata in source and casts each one to its field type. The list field
 * lv_jizi is bound to the view with id list_news, and the error text names the field. A missing id
 * makes findRequiredView fail. unbind sets all three fields to null.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class SouFragment$$ViewBinder<T extends SouFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_paiban, "field 'btn_paiban'");
        target.btn_paiban = (Button) finder.castView(view, R.id.btn_paiban, "field 'btn_paiban'");
        view = (View) finder.findRequiredView(source, R.id.list_news, "field 'lv_jizi'");
        target.lv_jizi = (SlideAndDragListView) finder.castView(view, R.id.list_news, "field 'lv_jizi'");
        view = (View) finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
        target.tv_nodata = (TextView) finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    }

    @Override
    public void unbind(T target) {
        target.btn_paiban = null;
        target.lv_jizi = null;
        target.tv_nodata = null;
    }
}
