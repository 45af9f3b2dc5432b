/*
 * Shows the about screen, whose only behaviour is a close button that removes this activity
 * through AppManager.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.ui.activity.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    /**
     * Filled in by the generated AboutActivity$$ViewBinder from the layout.
     */
    @Bind(R.id.setting_close_button_id)
    ImageView setting_close_button_id;

    @Override
    protected void init() {
        setting_close_button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen through AppManager rather than calling finish() directly.
                AppManager.getAppManager().finishActivity(AboutActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about;
    }
}
