/*
 * Resets an account password using an SMS verification code. init reads the phone number and
 * nickname from the intent and requests a code at once, which also starts a 60-second countdown on
 * the resend button. Submission is accepted only after a code request has succeeded. Post then
 * validates the inputs and calls RegisterService.ResetPwd, finishing with RESULT_OK when the reply
 * contains "success". Both requests repeat themselves from onLoginAgainSuccess.
 */
package com.telvetro.seal.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.RegisterService;
import com.telvetro.seal.service.SmsService;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import okhttp3.Call;

public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.edit_pwdsure)
    EditText edit_pwdsure;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    String username;

    @Bind(R.id.btn_getcode)
    Button btn_getcode;
    @Bind(R.id.edit_yzm)
    EditText edit_yzm;
    @Bind(R.id.tv_hint)
    TextView tv_hint;

    private TimeCount time;
    String nickname;
    /**
     * Set to true only when a code request's reply contains "success"; until then the submit
     * button does nothing.
     */
    boolean isright = false;

    @Override
    protected void init() {
        // 获取验证码
        username = getIntent().getStringExtra("phone");
        nickname = getIntent().getStringExtra("nickname");

        getCode();

        iv_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        btn_getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_submit:
                if (isright) {
                    Post();
                }
                break;
            case R.id.btn_getcode:
                // 获取验证码
                getCode();
                break;
        }
    }

    private void Post() {
        String pwd = edit_pwd.getText().toString().trim();
        if (pwd == null || pwd.equals("")) {
            ToastUtils.show(this, getString(R.string.enterpwd));
            return;
        }
        // After trimming, the password must be 2 to 16 characters long. Both "a" and a
        // 17-character string are rejected with the same prompt as an empty one.
        if (pwd.length() < 2 || pwd.length() > 16) {
            ToastUtils.show(this, getString(R.string.enterpwd));
            return;
        }
        String pwd2 = edit_pwdsure.getText().toString().trim();


        // The confirmation is compared after trimming too, so "abc " and "abc" count as equal.
        if (!pwd.equals(pwd2)) {
            ToastUtils.show(this, getString(R.string.twicepwdnotsame));
            return;
        }

        String yzm = edit_yzm.getText().toString().trim();
        if (yzm == null || yzm.equals("")) {
            ToastUtils.show(this, getString(R.string.enteryzm));
            return;
        }


        RegisterService service = new RegisterService();
        showProgressHUD("正在提交，请稍等……");
        service.ResetPwd(username, yzm, pwd, new ICStringCallback(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    // Success is detected by the substring "success" anywhere in the reply. Any
                    // other reply is shown to the user as the toast text.
                    if (response.indexOf("success") > -1) {
                        ToastUtils.show(ctx, "密码重置成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(ctx, response);
                    }
                } catch (Exception e) {
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Repeats the whole submission, including validation, after the callback reports a
                // re-login.
                Post();
            }
        });
    }

    private void getCode() {
        // 60000 ms in total with a tick every 1000 ms; the resend button stays disabled until the
        // timer finishes.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        time.start();

        SmsService service = new SmsService();
        service.sendSmsCode2(username, nickname, new ICStringCallback(this) {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {
                    if (response.indexOf("success") > -1) {
                        isright = true;
                        // Masks the middle of the number, so "12345678901" shows as "123****8901".
                        // A number shorter than 7 characters throws here, and the catch below
                        // turns that into the data-error toast.
                        tv_hint.setText("验证码已发往"
                                + username.substring(0, 3)
                                + "****"
                                + username.substring(7, username.length())
                                + "，请注意查收");
                    } else {
                        // Cancelling stops further ticks, and calling onFinish directly re-enables
                        // the resend button at once instead of waiting out the minute.
                        time.cancel();
                        time.onFinish();
                        tv_hint.setText(response);
                    }

                } catch (Exception e) {
                    time.cancel();
                    time.onFinish();
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // 获取验证码
                getCode();
            }

        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_getcode.setEnabled(true);
            btn_getcode.setText(getString(R.string.requestagain));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_getcode.setEnabled(false);
            // Shows the whole seconds left, rounding down: 42300 ms remaining gives 42.
            btn_getcode.setText(String.format(getString(R.string.requestaftersecond), millisUntilFinished / 1000));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setnewpwd;
    }

}
