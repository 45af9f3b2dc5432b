package com.telvetro.seal.ui.activity.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvetro.seal.util.DialogUtils;

/**
 * Base of the main screen's tabs: a click listener for their views and a progress spinner, the
 * one DialogUtils shows.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    private DialogUtils progress;

    @Override
    public void onClick(View v) {
    }

    public void showProgressHUD(String label) {
        if (progress == null) {
            progress = new DialogUtils(getActivity());
        }
        progress.showProgressHUD(label);
    }

    public void closeProgressHUD() {
        if (progress != null) {
            progress.closeProgressHUD();
        }
    }
}
