/*
 * Shows a two-option screen, hosted as a FakeActivity, for choosing the account's sex. onCreate
 * loads the first stored Account and marks the radio image that matches its sex. Tapping an option
 * calls saveGender, which sends the whole profile with the new value through UserService; on a
 * "000" reply it updates the local Account and the radio images. The back key and the close button
 * both finish the activity and report the current value through OnFinishListener, so a listener
 * must be set before the screen is shown.
 */
package com.telvetro.seal.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.UserService;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.StatusBarUtil;
import com.telvetro.seal.util.ToastUtils;
import com.mob.tools.FakeActivity;

import okhttp3.Call;

import org.json.JSONObject;

public class SexSelect extends FakeActivity implements View.OnClickListener{

	RelativeLayout re_female,re_male;
	
	ImageButton iv_back;
	Account account;
	ImageView iv_select1,iv_select2;
	DialogUtils dialogUtils;
	/**
	 * Holds the sex last confirmed for this screen, either loaded from the account or set after a
	 * successful save; every close path passes this value to the listener.
	 */
	String male="";
	
	private OnFinishListener finishListener;
	public interface OnFinishListener{
        void onFinish(String str);
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
	
	@Override
	public void onCreate() {
		activity.setContentView(R.layout.view_sex_select);
		re_male=(RelativeLayout) findViewById(R.id.re_male);
		re_female=(RelativeLayout) findViewById(R.id.re_female);
		re_male.setOnClickListener(this);
		re_female.setOnClickListener(this);
		iv_back=(ImageButton) findViewById(R.id.setting_close_button_id);
		iv_back.setOnClickListener(this);
		iv_select1=(ImageView) findViewById(R.id.iv_select1);
		iv_select2=(ImageView) findViewById(R.id.iv_select2);
		dialogUtils=new DialogUtils(activity);
		// Takes the first of all stored Account records, so at least one account must exist before
		// the screen opens.
		account= DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
		male=account.getSex();
		// Only the exact strings "男" and "女" tick a radio image; any other stored value leaves
		// both images as the layout defines them.
		if(male.equals("男")){
			iv_select1.setImageResource(R.mipmap.radio_checked);
			iv_select2.setImageResource(R.mipmap.radio_unchecked);
		}
		else if(male.equals("女")){
			iv_select2.setImageResource(R.mipmap.radio_checked);
			iv_select1.setImageResource(R.mipmap.radio_unchecked);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		StatusBarUtil.setStatusBarLightMode(activity);
	}
	 @TargetApi(Build.VERSION_CODES.KITKAT)
	    private void setTranslucentStatus(boolean on) {
	        Window win = activity.getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_close_button_id:
			activity.finish();
			finishListener.onFinish(male);
			break;
		case R.id.re_female:
			saveGender("女");
			
			break;
		case R.id.re_male:
			saveGender("男");
			break;
			
		default:
			break;
		}
	}
	
	private void saveGender(final String gender) {
		// Choosing the value already stored closes the screen without a network call and reports
		// the unchanged value.
		if(account.getSex().equals(gender)){
			finish();
			finishListener.onFinish(male);
			return;
		}
		dialogUtils.showProgressHUD("正在保存……");
		UserService userService = new UserService();
		// Sex is sent as "1" for "男" and "0" for anything else, and every other profile field is
		// resent unchanged from the stored account.
		userService.updateInfo(account.getMobile(),
				account.getNickname(), account.getEmail(), gender.equals("男")?"1":"0", account.getBirthday(), account.getMemo(),account.getProvince(),account.getCity(), new ICStringCallback(activity) {
					@Override
					public void onError(Call call, Exception e) {
						super.onError(call, e);
						dialogUtils.closeProgressHUD();
					}
					@Override
					public void onLoginAgainSuccess() {
						super.onLoginAgainSuccess();
						// Once the callback reports a successful re-login, the same save is
						// retried with the same gender.
						saveGender(gender);
					}
					
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						dialogUtils.closeProgressHUD();
						LogUtils.i(response);
						try {
							JSONObject js = new JSONObject(response);
							// Only a "000" code counts as success; any other code shows the
							// server's "data" text as a toast and changes nothing locally.
							if (js.getString("code").equals("000")) {
								//添加到数据库
								account.setSex(gender);
								// The local record and the male field change only after the server
								// accepts the value, so the screen reflects what the server
								// stored.
								DatabaseManager.getInstance().update(account);
								male=gender;
								if(male.equals("男")){
									iv_select1.setImageResource(R.mipmap.radio_checked);
									iv_select2.setImageResource(R.mipmap.radio_unchecked);
								}
								else if(male.equals("女")){
									iv_select2.setImageResource(R.mipmap.radio_checked);
									iv_select1.setImageResource(R.mipmap.radio_unchecked);
								}
								
							} else {
								ToastUtils.show(activity, js.getString("data"));
							}

						} catch (Exception e) {
							// A malformed response or a missing key ends up here and is only
							// logged, leaving the screen as it was.
							LogUtils.i(e.getMessage());
						}

					}
				});		
		
	}

	public void show(Context context){
		super.show(context, null);
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			activity.finish();
			finishListener.onFinish(male);
			break;
		}
		return super.onKeyEvent(keyCode, event);
	}
	
}
