/*
 * Lets the signed-in user change their password. init loads the first stored Account. Post checks
 * the three inputs, then sends them to RegisterService.ChangePwd with the account's mobile and
 * nickname. Any parsed reply shows the server's "data" text. When the code is "000", the app
 * closes all activities, deletes every stored Account, clears shared preferences and opens
 * LoginActivity. If the callback reports a successful re-login, Post runs again from the current
 * inputs.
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
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.RegisterService;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.InputCheckUtil;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.SharedPreferencesUtils;
import com.telvetro.seal.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.edit_oldpwd)
    EditText edit_oldpwd;
    @Bind(R.id.edit_newpwd)
    EditText edit_newpwd;
    @Bind(R.id.edit_newpwdsure)
    EditText edit_newpwdsure;
    @Bind(R.id.btn_next)
    Button btn_next;
    /**
     * Stays null when the Account table is empty; only the first row is used.
     */
    Account account;
    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        //获取数据库用户名
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_next:
                Post();
                break;
        }
    }

    //确认修改
    private void Post(){
        String oldpwd=edit_oldpwd.getText().toString().trim();
        // Length is counted after trimming, so " 12345 " counts 5 characters and is rejected.
        if (oldpwd == null || oldpwd.length() < 6) {
            ToastUtils.show(ctx, "请输入正确的旧密码");
            return;
        }
        String newpwd=edit_newpwd.getText().toString().trim();
        if (newpwd == null || newpwd.length() < 6) {
            ToastUtils.show(ctx, "请输入正确的新密码");
            return;
        } else {
            // Beyond the length rule, the new password must also pass InputCheckUtil.IsUseridPwd;
            // both failures show the same message.
            if(!InputCheckUtil.IsUseridPwd(newpwd)) {
                ToastUtils.show(ctx, "请输入正确的新密码");
                return;
            }
        }
        String newpwdsure=edit_newpwdsure.getText().toString().trim();
        // The confirmation is compared exactly after trimming, so case differences fail.
        if(!newpwdsure.equals(newpwd)){
            ToastUtils.show(ctx, "两次输入密码不一致");
            return;
        }
        RegisterService registerService = new RegisterService();
        // The HUD opened here is closed in both onError and onResponse.
        showProgressHUD("正在提交，请稍等……");
        registerService.ChangePwd(account.getMobile(), account.getNickname(), oldpwd, newpwd, newpwdsure, new ICStringCallback(ChangePwdActivity.this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        closeProgressHUD();
                    }
                    @Override
                    public void onLoginAgainSuccess() {
                        super.onLoginAgainSuccess();
                        // Retrying re-reads the inputs, re-runs the checks and opens the HUD
                        // again.
                        Post();
                    }
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        closeProgressHUD();
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's "data" text is shown for failures as well as success.
                            ToastUtils.show(ctx, object.getString("data"));
                            // Only the code "000" counts as success; any other code leaves the
                            // user on this screen.
                            if (object.getString("code").equals("000")) {//成功
                                // The stored account and preferences are cleared before
                                // LoginActivity starts, so the login screen begins with no saved
                                // session.
                                AppManager.getAppManager().finishAllActivity();
                                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                }
                                SharedPreferencesUtils.clearAll(ctx);
                                startActivity(new Intent(ctx, LoginActivity.class));
                            }
                        } catch (Exception e) {
                            // Unparseable JSON or a missing "data" or "code" key ends here with
                            // the generic data-error message.
                            ToastUtils.show(ctx, getResources().getString(R.string.dataerr));
                        }
                    }
                }
        );
    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain the five ids bound by ChangePwdActivity$$ViewBinder.
        return R.layout.activity_changepwd;
    }
}
