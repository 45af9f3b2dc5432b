/*
 * First step of password recovery: the user enters a user name and an 11-digit phone number, the
 * two are checked, and both are passed to SetNewPwdActivity. getLayoutRes names the layout and
 * init wires the back and next buttons to onClick. If the next screen comes back with RESULT_OK
 * for request code 1, this screen reports RESULT_OK to its own caller and closes. The caller
 * therefore learns of success only after the new password screen finishes.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.InputCheckUtil;
import com.telvetro.seal.util.ToastUtils;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.edit_userid)
    EditText edit_userid;
    @Bind(R.id.edit_phone)
    EditText edit_phone;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                // Closes through AppManager rather than calling finish() directly.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_next:
                Post();
                break;
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its toast and starts
     * nothing. The order is: phone not empty, phone exactly 11 characters,
     * InputCheckUtil.isPhoneNum, then user name not empty. For example, a 10-digit phone number
     * stops at the length check even when the user name is filled in.
     */
    private void Post() {
        String pho=edit_phone.getText().toString().trim();
        if (pho!=null&&!pho.equals("")){
            if (pho.length()==11){
                if (InputCheckUtil.isPhoneNum(pho)){
                    String userid = edit_userid.getText().toString().trim();
                    if (userid!=null&&!userid.equals("")){
                        // Request code 1 must match the check in onActivityResult. The user name
                        // is sent under the key "nickname" and the trimmed phone under "phone".
                        startActivityForResult(new Intent(ctx, SetNewPwdActivity.class)
                                .putExtra("phone", edit_phone.getText().toString().trim())
                                .putExtra("nickname", userid), 1);
                    }else{
                        ToastUtils.show(this,"请输入用户名");
                    }
                }else{
                    ToastUtils.show(this, getResources().getString(R.string.enterrightphonenumber));
                }
            }else {
                ToastUtils.show(this, getResources().getString(R.string.enterrightphonenumber));
            }
        }else{
            ToastUtils.show(this, getResources().getString(R.string.phonenumber_enter_hint));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or another request code leaves this screen open so the user can try
        // again.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.setResult(RESULT_OK);
            AppManager.getAppManager().finishActivity(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
