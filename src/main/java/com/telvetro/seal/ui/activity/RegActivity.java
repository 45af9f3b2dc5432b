/*
 * Registration screen. getCode validates the phone number, starts a 60-second TimeCount that locks
 * the code button, and asks for an SMS code. Post validates the user name, phone, code and
 * password in order and submits them. Any response containing "success" counts as success;
 * registration then returns the phone number to the caller as the username extra and closes. If a
 * callback reports onLoginAgainSuccess, the same method runs again from the start, rereading and
 * revalidating the fields.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.InputCheckUtil;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import okhttp3.Call;

public class RegActivity extends BaseActivity implements View.OnClickListener {
  @Bind(R.id.setting_close_button_id)
  ImageButton iv_back;
  @Bind(R.id.tv_user_agent)
  TextView        tv_user_agent;
  @Bind(R.id.btn_getcode)
  Button          btn_getcode;
  @Bind(R.id.edit_username)
  EditText        edit_username;
  @Bind(R.id.edit_code)
  EditText        edit_code;
  @Bind(R.id.edit_pwd)
  EditText        edit_pwd;
  @Bind(R.id.edit_pwdsure)
  EditText        edit_pwdsure;
  @Bind(R.id.cbx_protocol)
  CheckBox        cbx_protocol;
  @Bind(R.id.btn_register)
  Button          btn_register;
  @Bind(R.id.edit_userid)
  EditText edit_userid;

  /**
   * Current countdown; getCode replaces it on every request.
   */
  private TimeCount time;
  private boolean isright = false;
  private String msg = "";


  @Override
  protected void init() {
    iv_back.setOnClickListener(this);
    tv_user_agent.setOnClickListener(this);
    btn_getcode.setOnClickListener(this);
    btn_register.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()){
      case R.id.btn_getcode:getCode();break;
      case R.id.btn_register: Post();break;
      case R.id.setting_close_button_id: AppManager.getAppManager().finishActivity(this);break;
      // The terms link opens WebActivity with the page address in the url extra.
      case R.id.tv_user_agent:startActivity( new Intent(ctx, WebActivity.class).putExtra("url","http://app.example/m/session/privacy"));break;
    }
  }

  private void Post(){
    String userid = edit_userid.getText().toString().trim();

    // Checks run in field order and stop at the first failure with a toast, so the user sees one
    // message at a time.
    if( userid.equals("") ){
      ToastUtils.show(ctx, "请输入用户名");
      return;
    }
    // Stops here only when isright is false and msg is non-empty.
    if(!isright && !msg.equals(""))
      {
        ToastUtils.show(ctx, msg);
        return;
      }
    if( !InputCheckUtil.IsUseridRight( userid ) ){
      ToastUtils.show(ctx, "请输入正确的用户名");
      return;
    }
    // Beyond IsUseridRight, the name must be 2 to 8 characters after trimming: "ab" passes, and a
    // 9-character name fails.
    if( userid.length()<2 || userid.length()>8 ){
      ToastUtils.show(ctx, "请输入正确的用户名");
      return;
    }
    final String usernameStr = edit_username.getText().toString().trim();
    if(usernameStr==null||usernameStr.equals("")){
      ToastUtils.show(ctx, getString(R.string.phonenumber_enter_hint));
      return;
    }
    // Only the length is checked here: exactly 11 characters after trimming.
    if (usernameStr.length()!=11)
    {
      ToastUtils.show(ctx, getString(R.string.enterrightphonenumber));
      return;
    }
    String codeStr = edit_code.getText().toString().trim();
    if(codeStr==null||codeStr.equals("")){
      ToastUtils.show(ctx, getString(R.string.enteryzm));
      return;
    }
    String pwdStr = edit_pwd.getText().toString().trim();
    if(pwdStr==null||pwdStr.equals("")){
      ToastUtils.show(ctx, getString(R.string.enterpwd));
      return;
    }
    if( !InputCheckUtil.IsUseridPwd( pwdStr ) ){
      ToastUtils.show(ctx, "请输入正确的密码");
      return;
    }
    // The confirmation is trimmed too, so spaces at either end do not cause a mismatch.
    if (!pwdStr.equals(edit_pwdsure.getText().toString().trim())){
      ToastUtils.show(ctx, getString(R.string.twicepwdnotsame));
      return;
    }

    RegisterService service = new RegisterService();
    showProgressHUD("正在提交注册，请稍等……");
    service.RegisterUser(userid,usernameStr, codeStr, pwdStr, new ICStringCallback(this) {

      @Override
      public void onError(Call call, Exception e) {
        super.onError(call, e);
        closeProgressHUD();
      }

      @Override
      public void onLoginAgainSuccess() {
        super.onLoginAgainSuccess();
        Post();
      }

      @Override
      public void onResponse(String response) {
        super.onResponse(response);
        closeProgressHUD();
        LogUtils.i( response );
        try
        {
          // Any response containing "success" anywhere in the text counts as registered; otherwise
          // the raw response is shown.
          if (response.indexOf("success")>-1) {
            // Returns the phone number, not the user id field, under the key username.
            setResult(RESULT_OK, new Intent().putExtra("username", usernameStr));
            AppManager.getAppManager().finishActivity(RegActivity.this);
          } else {
            ToastUtils.show(RegActivity.this, response);
          }
        }
        catch (Exception e)
        {}
      }
    });

  }
  private void getCode(){
    final String usernameStr = edit_username.getText().toString().trim();
    if(usernameStr==null||usernameStr.equals("")){
      ToastUtils.show(ctx, getString(R.string.phonenumber_enter_hint));
      return;
    }
    if (usernameStr.length()!=11)
    {
      ToastUtils.show(ctx, getString(R.string.enterrightphonenumber));
      return;
    }
    // The timer starts before the request, so the button is locked while the request is still
    // pending.
    time = new TimeCount(60*1000, 1000);// 构造CountDownTimer对象
    time.start();
    new SmsService().sendSmsCode(usernameStr, new ICStringCallback(this) {
      @Override
      public void onError(Call call, Exception e) {
        super.onError(call, e);
        // cancel does not call onFinish, so it is called by hand to re-enable the button and show
        // the retry text.
        time.cancel();
        time.onFinish();
      }

      @Override
      public void onLoginAgainSuccess() {
        super.onLoginAgainSuccess();
        getCode();
      }

      @Override
      public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.i( response );
        try
        {

          if (response.indexOf("success")>-1) {
            DialogUtils.ShowDialog(ctx, "短信发送成功", null);
          } else {
            ToastUtils.show(RegActivity.this, response);
          }
        }
        catch (Exception e)
        {
          // A failure while handling the response unlocks the button the same way and shows a data
          // error.
          time.cancel();
          time.onFinish();
          ToastUtils.show(RegActivity.this, getString(R.string.dataerr));
        }
      }

    });

  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_register;
  }

  class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {// 计时完毕时触发
      // Re-enables the button when the minute runs out, or when a failed send calls this directly.
      btn_getcode.setEnabled(true);
      btn_getcode.setText(getString(R.string.requestagain));
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
      btn_getcode.setEnabled(false);
      // Shows whole seconds left: 59500 ms shows 59, since integer division drops the fraction.
      btn_getcode.setText(String.format(getString(R.string.requestaftersecond), millisUntilFinished / 1000));
    }
  }
}
