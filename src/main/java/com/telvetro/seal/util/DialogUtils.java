/*
 * Holds one progress spinner per instance and builds the two stock prompt dialogs statically. The
 * spinner is created on first show and reused, so closing it before it was ever shown does
 * nothing.
 */
package com.telvetro.seal.util;

import android.content.Context;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.telvetro.seal.R;
import com.telvetro.seal.dialog.IcPropmtDialog;

/**
 * A progress spinner for one screen, and the app's two stock prompts.
 */
public class DialogUtils {
    private final Context context;
    /**
     * Created lazily by showProgressHUD and kept for the next show.
     */
    private KProgressHUD kProgressHUD;

    public DialogUtils(Context context) {
        this.context = context;
    }

    public void showProgressHUD(String label) {
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD.create(context);
        }
        // Each show resets the style and label, so a reused spinner shows the new label;
        // cancellable lets back dismiss it.
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void closeProgressHUD() {
        // Does nothing when the spinner was never shown.
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    /** Says the user is not logged in and offers to log in; "登录" runs onLogin. */
    public static void NoLoginDialog(Context context, final View.OnClickListener onLogin) {
        final IcPropmtDialog dialog = new IcPropmtDialog(context, R.style.CustomDialog);
        dialog.setMessage("您还没有登录，请先登录");
        dialog.setArgs(new boolean[]{true, true});
        dialog.setBtnNames(new String[]{"登录", "取消"});
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback can open another
                // screen or dialog.
                dialog.dismiss();
                // onLogin is called with no null check, so callers must pass a listener.
                onLogin.onClick(v);
            }
        });
        dialog.show();
    }

    /** Shows the message with one "确定" button, which closes it and then runs onOk, if any. */
    public static void ShowDialog(Context context, String message, final View.OnClickListener onOk) {
        final IcPropmtDialog dialog = new IcPropmtDialog(context, R.style.CustomDialog);
        dialog.setMessage(message);
        dialog.setArgs(new boolean[]{true, false});
        // Only the first button has a name; the second gets an empty one.
        dialog.setBtnNames(new String[]{"确定", ""});
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null onOk makes the button just close the dialog.
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
