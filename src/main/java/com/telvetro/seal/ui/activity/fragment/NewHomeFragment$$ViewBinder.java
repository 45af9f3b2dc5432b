/*
 * Connects NewHomeFragment to its layout for Butter Knife. bind looks up the views with ids hmb1
 * and hmb2 in source, casts each one to LinearLayout and stores it on target; findRequiredView
 * fails if either id is missing. unbind sets both fields back to null so the fragment no longer
 * holds the released views.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.hmb1, "field 'hmb1'");
        target.hmb1 = (LinearLayout) finder.castView(view, R.id.hmb1, "field 'hmb1'");
        view = (View) finder.findRequiredView(source, R.id.hmb2, "field 'hmb2'");
        target.hmb2 = (LinearLayout) finder.castView(view, R.id.hmb2, "field 'hmb2'");
    }

    @Override
    public void unbind(T target) {
        target.hmb1 = null;
        target.hmb2 = null;
    }
}
