/*
 * Collects the new phone number, checks that it is non-empty and exactly 11 characters, then opens
 * UpdatePhoneNewCheckActivity with request code 1. It passes along the old number, the new number
 * and the nickname of the first stored Account. When that screen comes back with result code 1,
 * this one forwards the same result and "phone" extra to its own caller and finishes. The verified
 * number therefore travels back one screen at a time.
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
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.ToastUtils;

/**
 * Description: 绑定新手机页面
 */
public class UpdatePhoneNewPhoneActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.setting_close_button_id) ImageButton iv_back;
    @Bind(R.id.edit_yzm) EditText edit_yzm;
    @Bind(R.id.btn_next) Button btn_next;

    private String phone,code;

    @Override protected int getLayoutRes() {
        return R.layout.view_new_phone;
    }


    @Override protected void init() {
        // The "username" extra carries the current phone number, set by
        // UpdatePhoneOldCheckActivity after its code check succeeds.
        this.phone = getIntent().getStringExtra("username");
        this.code = getIntent().getStringExtra("code");
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }


    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;

            case R.id.btn_next:
                GoNext();
                break;
        }
    }

    private void GoNext() {
        String newPhone = edit_yzm.getText().toString().trim();
        if(newPhone == null || newPhone.equals("")){
            ToastUtils.show(ctx, "请输入新手机号码");
            return;
        }
        // Only the character count is checked here; the content of the 11 characters is not.
        if(newPhone.length() != 11){
            ToastUtils.show(ctx, "请输入正确的手机号码");
            return;
        }
        // The nickname comes from the first row of all Account records, so at least one stored
        // account must exist when this runs.
        startActivityForResult(new Intent(ctx,UpdatePhoneNewCheckActivity.class).putExtra("phone",phone).putExtra("newphone",newPhone)
                .putExtra("nickname",DatabaseManager.getInstance().getQueryAll(Account.class).get(0).getNickname()),1);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 校验页面成功时以结果码 1 返回
        if(resultCode == 1){
            if(requestCode == 1){
                // data is the intent UpdatePhoneNewCheckActivity set, whose "phone" extra holds
                // the new number.
                setResult(1,new Intent().putExtra("phone",data.getStringExtra("phone")));
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }
}
