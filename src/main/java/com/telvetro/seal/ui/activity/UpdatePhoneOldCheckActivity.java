/*
 * Runs the first check when the bound phone changes: it sends an SMS code to the current number
 * and verifies it. getCode locks the resend button for 60 seconds while SmsService sends the code,
 * and DoNext submits the typed code through RegisterService. On "000" it opens
 * UpdatePhoneNewPhoneActivity with request code 1; otherwise it shows the server's data text in
 * tv_hint. When that screen returns result 1, the new number is passed up to this screen's caller
 * and this screen closes.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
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

import org.json.JSONObject;

/**
 * Description: 原手机校验验证码页面
 */
public class UpdatePhoneOldCheckActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.setting_close_button_id) ImageButton iv_back;
    @Bind(R.id.btn_getcode) Button btn_getcode;
    @Bind(R.id.edit_yzm) EditText edit_yzm;
    @Bind(R.id.tv_hint) TextView tv_hint;
    /**
     * Only a click listener is needed, so the broader TextView type is enough.
     */
    @Bind(R.id.btn_next) TextView btn_next;

    private String phone;
    private TimeCount time;

    @Override protected int getLayoutRes() {
        return R.layout.view_old_phone;
    }


    @Override protected void init() {
        // The current number, used both to send the code and to check it, and masked in the hint.
        this.phone = getIntent().getStringExtra("phone");
        iv_back.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }


    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;

            case R.id.btn_getcode:
                getCode();
                break;

            case R.id.btn_next:
                DoNext();
                break;
        }
    }

    private void DoNext() {
        final String yzm = edit_yzm.getText().toString().trim();
        if(yzm == null || yzm.equals("")){
            ToastUtils.show(ctx,"请输入验证码");
            return;
        }
        RegisterService service = new RegisterService();
        showProgressHUD("正在提交，请稍等……");
        service.CheckOldYzm(phone,yzm,new ICStringCallback(this){
            @Override public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After the base callback re-logs in, the check repeats using the text the field
                // holds at that moment.
                DoNext();
            }

            @Override public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if(object.getString("code").equals("000")){
                        // Passes the current number as "username" and the accepted code as "code".
                        // Request code 1 is what onActivityResult below waits for.
                        startActivityForResult(new Intent(ctx,UpdatePhoneNewPhoneActivity.class).putExtra("username",phone).putExtra("code",yzm),1);
                    }else {
                        tv_hint.setText(object.getString("data"));
                    }
                }catch (Exception e){
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });
    }


    /**
     * 获取手机验证码
     */
    private void getCode(){
        if (time != null) time.cancel();
        // 60 seconds in 1-second ticks. Starting before the request keeps the button disabled
        // while the send is pending.
        time = new TimeCount(60000, 1000);
        time.start();
        SmsService service = new SmsService();
        service.sendSmsCode2(phone, new ICStringCallback(this) {
            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getCode();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The hint is made visible for any reply that parses, whether it reports
                    // success or an error.
                    tv_hint.setVisibility(View.VISIBLE);
                    if (object.getString("code").equals("000")){
                        // Keeps indices 0 to 2 and 7 onward with four stars between; unlike the
                        // new-number screen, there is no fallback for an empty phone.
                        tv_hint.setText("验证码已发往"+phone.substring(0,3) +"****"+ phone.substring(7,phone.length())+"，请注意查收");
                    }else {
                        tv_hint.setText(object.getString("data"));
                    }
                }catch (Exception e){
                    // Cancelling and then calling onFinish unlocks the resend button immediately
                    // after a bad reply.
                    time.cancel();
                    time.onFinish();
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            btn_getcode.setEnabled(true);
            btn_getcode.setText(getString(R.string.requestagain));
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            btn_getcode.setEnabled(false);
            btn_getcode.setText(String.format(getString(R.string.requestaftersecond),millisUntilFinished /1000));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick cannot update btn_getcode after the activity has been
        // destroyed.
        if (time != null) time.cancel();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新手机页面成功时以结果码 1 返回
        if(resultCode == 1){
            if(requestCode == 1){
                // The "phone" extra originates in UpdatePhoneNewCheckActivity and reaches here
                // through UpdatePhoneNewPhoneActivity unchanged.
                setResult(1,new Intent().putExtra("phone",data.getStringExtra("phone")));
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }
}
