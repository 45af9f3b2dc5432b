package com.telvetro.seal.ui.activity.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base of the main screen's tabs: a click listener for their views and a progress spinner.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    private KProgressHUD kProgressHUD;

    @Override
    public void onClick(View v) {
    }

    public void showProgressHUD(String label) {
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD.create(getActivity());
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void closeProgressHUD() {
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }
}
