/*
 * Butter Knife binder for RegActivity. bind looks up ten required views in the source and casts
 * each into the matching field, and unbind resets the same ten fields to null. The activity's
 * click wiring and input reads depend on bind having run first, since every field starts null.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvetro.seal.R;

public class RegActivity$$ViewBinder<T extends RegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back field is bound from the shared close-button id, not an id of its own name. The
    // quoted text names the target field, so a failed lookup or cast reports which field it was.
    view = finder.findRequiredView(source, R.id.setting_close_button_id, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.setting_close_button_id, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_user_agent, "field 'tv_user_agent'");
    target.tv_user_agent = finder.castView(view, R.id.tv_user_agent, "field 'tv_user_agent'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode'");
    target.btn_getcode = finder.castView(view, R.id.btn_getcode, "field 'btn_getcode'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    target.edit_pwdsure = finder.castView(view, R.id.edit_pwdsure, "field 'edit_pwdsure'");
    view = finder.findRequiredView(source, R.id.cbx_protocol, "field 'cbx_protocol'");
    target.cbx_protocol = finder.castView(view, R.id.cbx_protocol, "field 'cbx_protocol'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    // Each pair looks up the view and then casts it. The cast takes the field's declared type, so
    // the layout's view with this id must be an EditText.
    view = finder.findRequiredView(source, R.id.edit_userid, "field 'edit_userid'");
    target.edit_userid = finder.castView(view, R.id.edit_userid, "field 'edit_userid'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_user_agent = null;
    target.btn_getcode = null;
    target.edit_username = null;
    target.edit_code = null;
    target.edit_pwd = null;
    target.edit_pwdsure = null;
    target.cbx_protocol = null;
    target.btn_register = null;
    target.edit_userid = null;
  }
}
