/*
 * Login screen that checks the entered account and password and sends them through LoginService.
 * On a response with code "0" it builds an Account from the first element of the returned data
 * array and replaces every stored Account with it. It broadcasts "updateinfo", then either reports
 * RESULT_OK or starts MainActivity and closes. Registration returns the new user name through
 * request code 1, and the forgot-password link starts FindPwdActivity. The back button and the
 * Back key share one rule: when AppManager reports at most one tracked activity, MainActivity is
 * started before this screen closes.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.LoginService;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @Bind(R.id.edit_username)
    EditText edit_username;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        tv_register.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        // Underlines the forgot-password text through its Paint flags so it looks like a link.
        tv_forgetpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                // When AppManager reports one tracked activity or fewer, a MainActivity is started
                // first, so closing this screen still leaves the main screen to return to.
                if(AppManager.getAppManager().activitysize()<=1){
                    startActivity(new Intent(this, MainActivity.class));
                }
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_register:
                // Request code 1 ties this call to onActivityResult, which copies the returned
                // "username" into the account field.
                startActivityForResult(new Intent(this, RegActivity.class), 1);
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.btn_login:
                Login();
                break;
        }
    }

    /**
     * Both fields are trimmed and must be non-empty; an empty account field is reported before the
     * password is checked. Only after both checks pass is the progress HUD shown and the request
     * sent. Each callback path closes the HUD.
     */
    private void Login() {
        final String userid = edit_username.getText().toString().trim();
        if (userid == null || userid.equals("")) {
            ToastUtils.show(this, "请输入账户");
            return;
        }
        final String password = edit_pwd.getText().toString().trim();
        if (password == null || password.equals("")) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        showProgressHUD("正在登陆……");
        // Each override calls the ICStringCallback method first and only then closes the HUD and
        // does its own work.
        new LoginService().login(userid, password, new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only the string "0" counts as success; any other code shows the server's
                    // "msg" text.
                    if(json.getString("code").equals("0")){
                        // "data" is read as a string and parsed as a JSON array, and only its
                        // first element is used. An empty array makes getJSONObject(0) throw,
                        // which lands in the catch below.
                        JSONArray array = new JSONArray(json.getString("data"));
                        JSONObject data=array.getJSONObject(0);
                        Account account = new Account();
                        account.setEmail(data.optString("email"));
                        account.setHeader(data.optString("header"));
                        account.setNickname(data.optString("nickname"));
                        account.setSex(data.optString("sex"));
                        account.setBirthday(data.optString("birthday"));
                        account.setMemo(data.optString("memo"));
                        account.setCreate_at(data.optString("create_at"));
                        account.setMobile(data.optString("mobile"));
                        account.setProvince(data.optString("province"));
                        account.setCity(data.optString("city"));
                        account.setRole(data.optString("role"));
                        // The opt methods never throw: a missing key gives "" for strings and 0
                        // for ints, so the account is still built.
                        account.setTop(data.optInt("top"));
                        account.setFollows(data.optInt("follows"));
                        account.setVip(data.optInt("vip"));
                        account.setId(data.optString("id"));
                        account.setFans(data.optString("fans"));
                        account.setSys_alert(data.optInt("sys_alert"));
                        account.setDynamic_alert(data.optInt("dynamic_alert"));
                        account.setLevel(data.optInt("level"));
                        // Unlike the fields above, getString throws when "vipendtime" is absent.
                        // The whole login then falls to the catch block and nothing is stored.
                        account.setVipendtime(data.getString("vipendtime"));
                        // The account and password are saved exactly as typed after trimming, not
                        // as returned by the server.
                        account.setUserid(userid);
                        account.setPassword(password);
                        Intent intent = new Intent();
                        // Sent to any receiver registered for the "updateinfo" action before the
                        // database is rewritten.
                        intent.setAction("updateinfo");
                        ctx.sendBroadcast(intent);
                        // Every stored Account is deleted before the insert, so after login
                        // exactly one Account row is the one just built.
                        if( DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                            DatabaseManager.getInstance().update(Account.class);
                        }
                        DatabaseManager.getInstance().insert(account);
                        // Same stack rule as the back button: start MainActivity when this is the
                        // only tracked screen, otherwise hand RESULT_OK back to the caller that
                        // started this screen.
                        if(AppManager.getAppManager().activitysize()<=1){
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }else{
                            setResult(RESULT_OK);
                        }
                        AppManager.getAppManager().finishActivity(LoginActivity.this);
                    }else{
                        ToastUtils.show(LoginActivity.this,json.getString("msg"));
                    }
                }catch (Exception e){
                    LogUtils.i(e.getMessage());
                    ToastUtils.show(LoginActivity.this, getString(R.string.dataerr));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Reads the "username" extra from the registration result; the field is only filled
            // when the result is RESULT_OK with request code 1.
            String username = data.getStringExtra("username");
            edit_username.setText(username);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back applies the same rule as the close button. Returning false without calling super
        // skips the default Back handling, so AppManager does the closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK )) {
            if(AppManager.getAppManager().activitysize()<=1){
                startActivity(new Intent(this, MainActivity.class));
            }
            AppManager.getAppManager().finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
