/*
 * Stand-in for the colorpicker library (top.defaults.colorpicker), which no registry serves: a
 * small replacement written from the app's calls. A popup with hue, brightness and alpha bars and
 * a preview; OK hands the chosen colour to the observer.
 */
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Unlike the colorpicker library, whose popup shows a colour wheel, this stub picks the colour
 * with plain seek bars for hue, saturation, brightness and alpha. Its showIndicator setting is
 * ignored, while in the library it shows or hides the colour indicator.
 */
public class ColorPickerPopup {
    private final Builder builder;
    private PopupWindow popupWindow;
    private int color;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
        this.color = builder.initialColor;
    }

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }

    public void show(View parent, final ColorPickerObserver observer) {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        final View preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        final TextView value = new TextView(context);
        value.setTextColor(Color.BLACK);
        if (builder.showValue) {
            root.addView(value);
        }

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        final SeekBar hue = bar(context, root, 360, (int) hsv[0], true);
        final SeekBar saturation = bar(context, root, 100, (int) (hsv[1] * 100), true);
        final SeekBar brightness = bar(context, root, 100, (int) (hsv[2] * 100), builder.enableBrightness);
        final SeekBar alpha = bar(context, root, 255, Color.alpha(color), builder.enableAlpha);
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                color = Color.HSVToColor(alpha.getProgress(), new float[]{hue.getProgress(),
                        saturation.getProgress() / 100f, brightness.getProgress() / 100f});
                preview.setBackgroundColor(color);
                value.setText(String.format("#%08X", color));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar bar : new SeekBar[]{hue, saturation, brightness, alpha}) {
            bar.setOnSeekBarChangeListener(update);
        }
        preview.setBackgroundColor(color);
        value.setText(String.format("#%08X", color));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelTitle);
        Button ok = new Button(context);
        ok.setText(builder.okTitle);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (observer != null) {
                    observer.onColorPicked(color);
                }
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private static SeekBar bar(Context context, LinearLayout root, int max, int progress, boolean shown) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        if (shown) {
            root.addView(bar);
        }
        return bar;
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.MAGENTA;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
