/*
 * Connects eleven view fields of a MineFragment to views in its layout and clears them on unbind.
 * bind handles each field in two steps: findRequiredView finds the id in the source, and castView
 * assigns the view to the field, with the quoted field name used to label a failure. The field
 * names match the ids, except that ptr_frame goes to mPtrFrame. unbind nulls the same eleven
 * fields, so the fragment stops holding its views once they are released.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.view.ShapeImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the fragment_mine layout must contain all eleven ids, or binding
   * fails at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.re_login, "field 're_login'");
    target.re_login = finder.castView(view, R.id.re_login, "field 're_login'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'iv_usericon'");
    target.iv_usericon = finder.castView(view, R.id.iv_usericon, "field 'iv_usericon'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    // The id is ptr_frame, but the field is mPtrFrame. The quoted text names the field, not the
    // id, so an error message points at mPtrFrame.
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.btn_changepwd, "field 'btn_changepwd'");
    target.btn_changepwd = finder.castView(view, R.id.btn_changepwd, "field 'btn_changepwd'");
    view = finder.findRequiredView(source, R.id.btn_help, "field 'btn_help'");
    target.btn_help = finder.castView(view, R.id.btn_help, "field 'btn_help'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
    view = finder.findRequiredView(source, R.id.btn_vip, "field 'btn_vip'");
    target.btn_vip = finder.castView(view, R.id.btn_vip, "field 'btn_vip'");
    view = finder.findRequiredView(source, R.id.tv_vipflag, "field 'tv_vipflag'");
    target.tv_vipflag = finder.castView(view, R.id.tv_vipflag, "field 'tv_vipflag'");
  }

  /**
   * This nulls the same eleven fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.re_login = null;
    target.ll_login = null;
    target.tv_login = null;
    target.iv_usericon = null;
    target.tv_city = null;
    target.mPtrFrame = null;
    target.btn_changepwd = null;
    target.btn_help = null;
    target.btn_share = null;
    target.btn_vip = null;
    target.tv_vipflag = null;
  }
}
