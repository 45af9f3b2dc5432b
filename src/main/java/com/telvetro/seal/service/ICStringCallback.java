/*
 * Base OkHttp string callback for the services. Before a request goes out, it shows a dialog if
 * the device has no network; on failure, it turns the exception message into a readable toast. It
 * keeps the Context for the dialog, the toasts and a progress HUD, which is created lazily and
 * reused. Successful responses are ignored here, so handling them takes an override of onResponse.
 */
package com.telvetro.seal.service;

import android.content.Context;
import android.view.View;

import com.telvetro.seal.R;
import com.telvetro.seal.dialog.IcPropmtDialog;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.NetWorkUtils;
import com.telvetro.seal.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class ICStringCallback extends StringCallback {
    private Context context;
    private KProgressHUD kProgressHUD;
    private static final long SESSIONBACKTIME = 30 * 60;

    public ICStringCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // This only warns; nothing here cancels the request.
        if (!NetWorkUtils.isConnected(context)) {
            final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(context, R.style.CustomDialog);

            icPropmtDialog.setMessage("您当前的网络无法连接，检查网络设置是否打开?");
            icPropmtDialog.setArgs(new boolean[]{true, true});
            //设置按钮名称
            icPropmtDialog.setBtnNames(new String[]{"设置", "取消"});
            //点击后关闭对话框并打开网络设置
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icPropmtDialog.dismiss();
                    NetWorkUtils.openSetting(context);
                }
            });
            //显示对话框
            icPropmtDialog.show();
        }
    }

    @Override
    public void onResponse(String response) {
    }

    @Override
    public void onError(Call call, Exception e) {
        // The text that handleError returns is discarded; only the toast reaches the user.
        handleError(e);
    }

    public String handleError(Exception e) {
        // A null exception throws inside this try and ends as the unknown-error toast.
        try {
            String message = e.getMessage();
            String msg = "服务器连接异常";
            // With no message there is nothing to classify, so the generic server-connection text
            // is shown.
            if (message == null) {
                ToastUtils.show(context, msg);
                return msg;
            }
            LogUtils.e(message);
            // Checks run in this order and the first match wins. A message containing both "500"
            // and "time" gets the 500 text, a message such as "timeout" with no code gets the
            // timeout text, and anything unmatched keeps the generic text.
            if (message.contains("No address associated with hostname")) {
                msg = "网络无法连接，请确认网络是否打开";
            } else if (message.contains("404")) {
                msg = "接口内部错误，错误码：404";
            } else if (message.contains("500")) {
                msg = "接口内部错误，错误码：500";
            } else if (message.contains("504")) {
                msg = "网关连接超时";
            } else if (message.contains("403")) {
                msg = "服务器403禁止连接";
            } else if (message.contains("time")) {
                msg = "服务器连接超时";
            }
            ToastUtils.show(context, msg);
            return msg;
        } catch (Exception ex) {
            ToastUtils.show(context, "未知错误");
            return "未知错误";
        }
    }

    /**
     * 显示网络等待提示框
     *
     * @param labelStr
     */
    private void showProgressHUD(String labelStr) {
        // Created once and reused; each call reapplies the style and the label.
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD.create(context);
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(labelStr)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * 关闭网络等待提示框
     */
    private void closeProgressHUD() {
        // Dismisses only a HUD that exists and is showing, so calling this when none was shown has
        // no effect.
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }


    public void onLoginAgainSuccess() {

    }

}
