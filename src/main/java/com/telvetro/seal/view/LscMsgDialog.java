/*
 * Shows a title, a message and one button from R.layout.dialog_msg, and can swap the button for a
 * progress bar. The views exist only after onCreate, so setProShow and setProgress store their
 * values in fields that onCreate applies, and act on the views directly once they exist. The click
 * listener is read at click time, so it can be set before or after the dialog is shown.
 */
package com.telvetro.seal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvetro.seal.R;

/**
 * A titled message with one named button and a progress bar that setProShow reveals, for a
 * download the button starts.
 */
public class LscMsgDialog extends Dialog {
    private final String btnName;
    private final String title;
    private final String message;
    /**
     * Kept for onCreate; setProShow only ever sets it to true.
     */
    private boolean showProgress;
    private int progress;
    private View.OnClickListener onClickListener;
    /**
     * Null until onCreate runs.
     */
    private ProgressBar progressBar;
    private Button button;

    public LscMsgDialog(Context context, String btnName, int theme, String title, String message,
                        boolean cancelable, boolean showProgress, int progress) {
        super(context, theme);
        this.btnName = btnName;
        this.title = title;
        this.message = message;
        this.showProgress = showProgress;
        this.progress = progress;
        setCancelable(cancelable);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Shows the progress bar in place of the button. */
    public void setProShow() {
        showProgress = true;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        button = (Button) findViewById(R.id.btn_ok);
        button.setText(btnName);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        // Applies a progress value or progress state set before the views existed.
        progressBar.setProgress(progress);
        if (showProgress) {
            setProShow();
        }
    }
}
