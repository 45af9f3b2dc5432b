/*
 * FragmentActivity base with the same startup order as the other base activities. It registers
 * with AppManager, sets and binds the layout from getLayoutRes, applies the status bar setup and
 * calls init. It unregisters in onDestroy and offers a progress HUD, keyboard hiding and
 * getActivity.
 */
package com.telvetro.seal.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.util.StatusBarUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public Context ctx;
    /**
     * Private here, so subclasses reach the HUD only through showProgressHUD and closeProgressHUD.
     */
    private KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        int layRes = getLayoutRes();
        // The layout is set before ButterKnife.bind so the annotated views can be found.
        setContentView(layRes);
        ButterKnife.bind(this);
        ctx = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏

        StatusBarUtil.setStatusBarLightMode(this);

        // Runs after binding, so subclasses can use their bound views in init.
        init();
    }

    protected abstract void init();

    protected abstract int getLayoutRes();

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /// 显示加载进度条
    public void showProgressHUD(String loadingLabel) {
        // Created on first use and restyled on every show. It is not cancellable, so
        // closeProgressHUD must follow.
        if (kProgressHUD == null)
            kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(loadingLabel)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /// 关闭加载进度条
    public void closeProgressHUD() {
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    public void hiddenInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token so the keyboard hides regardless of which view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public Activity getActivity() {
        return this;
    }
}
