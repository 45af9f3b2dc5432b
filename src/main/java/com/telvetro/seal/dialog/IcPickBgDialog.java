/*
 * Shows a grid of cell counts and, when one is tapped, closes the dialog and passes that count to
 * the listener from setOnPickBgListener. The listener is read only at click time, so it may be set
 * before or after show.
 */
package com.telvetro.seal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvetro.seal.R;
import com.telvetro.seal.adapter.PickBgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose how many cells a typeset row or column holds.
 */
public class IcPickBgDialog extends Dialog {
    private static final int MIN_CELLS = 2;
    private static final int MAX_CELLS = 10;
    private OnPickBgListener onPickBgListener;

    public interface OnPickBgListener {
        void PickBg(int imgsize);
    }

    public IcPickBgDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnPickBgListener(OnPickBgListener onPickBgListener) {
        this.onPickBgListener = onPickBgListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_bg);
        // Nine entries, 2 through 10 inclusive; the list is final so the click handler can map a
        // grid position back to its count, e.g. position 0 gives 2 and position 8 gives 10.
        final List<Integer> sizes = new ArrayList<>();
        for (int i = MIN_CELLS; i <= MAX_CELLS; i++) {
            sizes.add(i);
        }
        GridView grid = (GridView) findViewById(R.id.gv_size);
        grid.setAdapter(new PickBgAdapter(getContext(), sizes));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onPickBgListener != null) {
                    onPickBgListener.PickBg(sizes.get(position));
                }
            }
        });
    }
}
