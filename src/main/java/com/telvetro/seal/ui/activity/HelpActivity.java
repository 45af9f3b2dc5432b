/*
 * Help screen: shows the app version and routes each row to a destination. The destinations are
 * the feedback screen, the phone dialer, a video player, the about screen, or WebActivity loading
 * a bundled HTML asset. init registers the activity itself as the click listener for the back
 * button and all six rows, and onClick branches on the clicked view's id. The version text comes
 * from AppUtils when init runs.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.AppUtils;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.setting_close_button_id)
    ImageButton iv_back;
    @Bind(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @Bind(R.id.rl_lf)
    RelativeLayout rl_lf;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.rl_about)
    RelativeLayout rl_about;
    @Bind(R.id.rl_yhxy)
    RelativeLayout rl_yhxy;
    @Bind(R.id.rl_yszc)
    RelativeLayout rl_yszc;
    @Bind(R.id.rl_shipin)
    RelativeLayout rl_shipin;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_help;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_lf.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_yhxy.setOnClickListener(this);
        rl_yszc.setOnClickListener(this);
        rl_shipin.setOnClickListener(this);
        // getVersionName on AppUtils built with this activity supplies the text for the version
        // label.
        AppUtils app = new AppUtils(this);
        tv_version.setText(app.getVersionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_close_button_id:
                // Finishes by class through AppManager rather than by this instance.
                AppManager.getAppManager().finishActivity(HelpActivity.class);
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(ctx,FeedBackActivity.class));
                break;
            case R.id.rl_lf:
                // ACTION_DIAL opens the dialer with the number already filled in; it does not
                // place the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "000-55501234");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.rl_shipin:
                Intent it = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://media.example/help-video.mp4");
                it.setDataAndType(uri, "video/*");
                startActivity(it);

                break;
            case R.id.rl_about:
                startActivity(new Intent(ctx,AboutActivity.class));
                break;
            case R.id.rl_yhxy:
                // Both agreement rows open WebActivity, each with a different page from the app's
                // assets passed under the "url" extra.
                startActivity(new Intent(ctx,WebActivity.class).putExtra("url","file:////android_asset/txt/xy.html"));
                break;
            case R.id.rl_yszc:
                startActivity(new Intent(ctx,WebActivity.class).putExtra("url","file:////android_asset/txt/ys.html"));
                break;
        }
    }
}
