package com.telvetro.seal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;

/**
 * Shows one glyph (the message, a picture path or url) on a square that getView returns for
 * saving. The first button runs the click listener, the second closes the dialog, and reset,
 * shown while an earlier glyph (the title) is kept, runs the reset listener.
 */
public class IcWordDialog extends Dialog {
    private String original;
    private String glyph;
    private boolean[] args = {true, true};
    private String[] btnNames = {"确定", "取消"};
    private View.OnClickListener onClickListener;
    private View.OnClickListener onResetClickListener;
    private View wordView;

    public IcWordDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setTitle(String original) {
        this.original = original;
    }

    public void setMessage(String glyph) {
        this.glyph = glyph;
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

    public void setOnResetClickListener(View.OnClickListener onResetClickListener) {
        this.onResetClickListener = onResetClickListener;
    }

    /** The square holding the glyph, as it is drawn. */
    public View getView() {
        return wordView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_word);
        wordView = findViewById(R.id.word_view);
        Glide.with(getContext()).load(glyph).error(R.mipmap.default_img).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) findViewById(R.id.iv_word));
        Button ok = (Button) findViewById(R.id.btn_ok);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        Button reset = (Button) findViewById(R.id.btn_reset);
        ok.setText(btnNames[0]);
        cancel.setText(btnNames[1]);
        ok.setVisibility(args[0] ? View.VISIBLE : View.GONE);
        cancel.setVisibility(args[1] ? View.VISIBLE : View.GONE);
        reset.setVisibility(original != null && !original.isEmpty() ? View.VISIBLE : View.GONE);
        ok.setOnClickListener(onClickListener);
        reset.setOnClickListener(onResetClickListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
