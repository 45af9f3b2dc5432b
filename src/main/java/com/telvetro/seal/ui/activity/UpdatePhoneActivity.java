/*
 * Lets the user bind a mobile number to the stored account, or start changing an existing one.
 * init reads the first Account row and decides the mode. If no number is stored, the field is
 * editable and the button reads "绑定". If one is stored, it is shown read-only and the button reads
 * "修改". Saving checks the entry, then opens a verification screen for a result. A successful
 * result is passed back to the caller, and this screen closes.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.ToastUtils;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    LayoutInflater inflater;
    Account account;
    DialogUtils dialogUtils;
    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.edit_phone)
    EditText edit_phone;
    @Bind(R.id.tv_save)
    TextView tv_save;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_update_phone;
    }

    @Override
    protected void init() {
        // Takes the first stored Account, so at least one row must exist or get(0) throws.
        account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        // A number counts as absent when it is null, empty or the literal text "null". The same
        // test is repeated in onClick.
        if(account.getMobile()==null||account.getMobile().equals("")||account.getMobile().equals("null"))
        {
            tv_save.setText("绑定");
        }
        else
        {
            edit_phone.setText(account.getMobile());
            edit_phone.setFocusable(false);
            tv_save.setText("修改");
        }
        inflater = getLayoutInflater();
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        dialogUtils = new DialogUtils(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_save:
                // Only an empty entry and a length other than 11 characters are rejected; the
                // characters themselves are not checked.
                String phone=edit_phone.getText().toString().trim();
                if(phone.equals(""))
                    ToastUtils.show(ctx,"请输入手机号码");
                else if(phone.length()!=11)
                    ToastUtils.show(ctx,"请输入正确的手机号码");
                else{
                    // No stored number sends the entered one as "newphone" with an empty "phone"
                    // and the account nickname to the new-number check. Otherwise the shown number
                    // goes to the old-number check. Both use request code 1.
                    if(account.getMobile()==null||account.getMobile().equals("")||account.getMobile().equals("null"))
                        startActivityForResult(new Intent(UpdatePhoneActivity.this,UpdatePhoneNewCheckActivity.class).putExtra("phone","").putExtra("nickname",account.getNickname()).putExtra("newphone",phone),1);
                    else
                    startActivityForResult(new Intent(UpdatePhoneActivity.this,UpdatePhoneOldCheckActivity.class).putExtra("phone",phone),1);
            }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 is handled. The returned "phone" is passed upward with
        // result code 2 before this screen finishes.
        if (resultCode==1&&requestCode==1)
        {
            setResult(2,new Intent().putExtra("phone",data.getStringExtra("phone")));
            AppManager.getAppManager().finishActivity(this);
        }
    }
}
