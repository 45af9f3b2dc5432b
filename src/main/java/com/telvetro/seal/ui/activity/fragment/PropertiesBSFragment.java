/*
 * A bottom sheet that carries a single size bar and forwards its progress to a listener that the
 * host sets beforehand.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.telvetro.seal.R;

/**
 * A bottom sheet with the brush-size bar; each change goes to Properties.onBrushSizeChanged.
 */
public class PropertiesBSFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set through setPropertiesChangeListener; it may stay null.
     */
    private Properties mProperties;

    public interface Properties {
        void onBrushSizeChanged(int brushSize);
    }

    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
        ((SeekBar) view.findViewById(R.id.sbSize)).setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before a listener is set are dropped.
        if (mProperties != null) {
            // The raw progress value is passed on whether or not the user moved the bar, since
            // fromUser is ignored.
            mProperties.onBrushSizeChanged(progress);
        }
    }

    /**
     * Only the progress value matters, so the touch start and stop callbacks do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
