/*
 * Builds a bottom sheet with a title bar holding 取消 and 确定 and three NumberPicker wheels filled
 * from one, two and three level lists. With linkage on, the second wheel shows options2Items at
 * the first wheel's position and the third shows options3Items at the first and second positions,
 * and moving a wheel refills the wheels to its right from their first entry. With linkage off, the
 * second and third wheels show the first sublists whatever is chosen. 确定 reports the three wheel
 * positions; a wheel with no entries is hidden and reports 0.
 */
package com.telvetro.seal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.entity.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Three linked wheels in a sheet at the bottom of the screen: the second lists the entries under
 * the first's choice and the third those under the second's (when linked). 确定 hands the three
 * positions to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Dialog dialog;
    private final TextView title;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    /**
     * Indexed by the first wheel's position; options3Items by the first and then the second
     * position.
     */
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        Button ok = new Button(context);
        ok.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            // Keeps the wheel's text field from taking focus, so entries are picked by scrolling
            // rather than typed.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // The second wheel goes back to its first entry before the third is refilled,
                    // since fillThird reads both wheel values.
                    fill(wheels[1], options2Items == null ? null : options2Items.get(newVal), 0);
                    fillThird(0);
                }
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillThird(0);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are positions in each wheel's list; choosing the second entry on every
                // wheel reports 1, 1, 1.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        // Starts every wheel at its first entry.
        setSelectOptions(0, 0, 0);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheels[0], options1Items, option1);
        fill(wheels[1], options2Items == null ? null : options2Items.get(linkage ? option1 : 0), option2);
        // Must follow the first two fills, since fillThird picks its list from the values those
        // wheels now hold.
        fillThird(option3);
    }

    private void fillThird(int option3) {
        List<T> third = null;
        if (options3Items != null) {
            // Unlinked, the third wheel always shows the first sublist of the first sublist.
            third = linkage ? options3Items.get(wheels[0].getValue()).get(wheels[1].getValue())
                    : options3Items.get(0).get(0);
        }
        fill(wheels[2], third, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /** Puts the items' texts on the wheel and selects one; an empty or missing list hides it. */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        wheel.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        // At least one slot: an empty list leaves a single blank entry on the hidden wheel, so its
        // value is 0.
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old texts are cleared first so the previous, possibly shorter, array is not used
        // against the new range while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Out-of-range choices are clamped to the last entry: with items A, B and selected 5,
        // texts has 2 slots, max is 1 and the value becomes 1.
        wheel.setValue(Math.min(selected, texts.length - 1));
    }
}
