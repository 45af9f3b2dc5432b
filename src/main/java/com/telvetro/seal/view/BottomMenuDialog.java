/*
 * Builds a bottom sheet dialog from rows the Builder collects. addMenu puts each clickable row
 * into one vertical layout straight away; create wraps that layout between an optional gray title
 * row and a 取消 row, then pins the window to the bottom at full width with a transparent
 * background. Menu rows run only their own listener; 取消 is the only row that dismisses the dialog
 * by itself.
 */
package com.telvetro.seal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetro.seal.R;

/**
 * A sheet at the bottom of the screen: a title, one row per menu entry, and 取消.
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Holds the menu rows as they are added; create places this same layout in the new dialog,
         * and a view can have only one parent, so each Builder should make one dialog.
         */
        private final LinearLayout menus;

        public Builder(Context context) {
            this.context = context;
            menus = new LinearLayout(context);
            menus.setOrientation(LinearLayout.VERTICAL);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            TextView row = row(text, Color.BLACK);
            // The listener does not dismiss the dialog; the caller has to do that if needed.
            row.setOnClickListener(listener);
            menus.addView(row);
            return this;
        }

        private TextView row(String text, int color) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextColor(color);
            row.setTextSize(17);
            row.setGravity(Gravity.CENTER);
            // 14 dp converted to pixels, for example 42 px at density 3.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundColor(Color.WHITE);
            return row;
        }

        public BottomMenuDialog create() {
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                root.addView(row(title, context.getResources().getColor(R.color.text_gray)));
            }
            root.addView(menus);
            TextView cancel = row("取消", Color.BLACK);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An 8 dp gap sets 取消 apart from the menu rows; the transparent window background lets
            // the gap show through.
            params.topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            root.addView(cancel, params);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
