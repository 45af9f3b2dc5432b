/*
 * Collects feedback text and a contact number and submits them through UserService.feedback. init
 * fills in the number from the first stored Account, if there is one. Submitting checks that the
 * text is not empty, shows a progress indicator and sends the account nickname, which is empty
 * when there is no account. The response is read as JSON: its code field marks success and its
 * data field is shown as a toast. When a re-login succeeds, the same form is sent again.
 */
package com.telvetro.seal.ui.activity;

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
import com.telvetro.seal.service.UserService;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 说明：意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.edit_feedcontent)
    EditText edit_feedcontent;
    @Bind(R.id.edit_ph)
    EditText edit_ph;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    /**
     * First stored Account, or null when the table is empty; used to prefill the phone number and
     * to supply the nickname.
     */
    Account account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        if (account != null) {
            // replace removes every literal "null" substring, so a stored value of "null" shows as
            // an empty field.
            edit_ph.setText(account.getMobile().replace("null", ""));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                Feedback();
                break;
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    private void Feedback() {
        String content = edit_feedcontent.getText().toString().trim();
        // Text that is empty after trimming stops here with a toast, and no request is sent.
        if (content == null || content.equals("")) {
            ToastUtils.show(this, "请输入反馈内容");
            return;
        }
        String nickname = "";
        String contactPh = edit_ph.getText().toString().trim();
        if (account != null) {
            nickname = account.getNickname();
        }
        showProgressHUD("正在提交……");
        new UserService().feedback(FeedBackActivity.this, nickname, content, contactPh, new ICStringCallback(FeedBackActivity.this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Code "000" clears the text box; the data message is shown whether or not the
                    // call succeeded, and a body that cannot be parsed is only logged.
                    if (object.getString("code").equals("000")) {
                        edit_feedcontent.setText("");
                    }
                    ToastUtils.show(FeedBackActivity.this, object.getString("data"));
                } catch (Exception e) {
                    LogUtils.i(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // An error here only closes the progress indicator.
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After ICStringCallback reports a successful re-login, the form is read again and
                // submitted anew.
                Feedback();
            }
        });
    }
}
