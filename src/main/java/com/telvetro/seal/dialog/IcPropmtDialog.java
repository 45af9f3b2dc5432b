/*
 * Holds a prompt's text, button labels, button visibility and first-button action in fields that
 * only onCreate applies to the views, so they must be set before the dialog is first shown; later
 * setter calls do not change views already built.
 */
package com.telvetro.seal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvetro.seal.R;

/**
 * A message with up to two named buttons: the first runs the click listener, the second closes
 * the dialog. setArgs says which of the two are shown.
 */
public class IcPropmtDialog extends Dialog {
    private String message;
    /**
     * Visibility flags for the first and second button; the array needs at least one element, and
     * a one-element array hides the second button.
     */
    private boolean[] args = {true, true};
    /**
     * Default labels; the array needs at least one element, and a one-element array leaves the
     * second label empty.
     */
    private String[] btnNames = {"确定", "取消"};
    private View.OnClickListener onClickListener;

    public IcPropmtDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setArgs(boolean[] args) {
        this.args = args;
    }

    public void setBtnNames(String[] btnNames) {
        this.btnNames = btnNames;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        Button ok = (Button) findViewById(R.id.btn_ok);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        ok.setText(btnNames[0]);
        cancel.setText(btnNames.length > 1 ? btnNames[1] : "");
        ok.setVisibility(args[0] ? View.VISIBLE : View.GONE);
        cancel.setVisibility(args.length > 1 && args[1] ? View.VISIBLE : View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the first button does not close the dialog; the listener
                // must call dismiss if it should close.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
