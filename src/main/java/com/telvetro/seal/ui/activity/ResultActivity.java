/*
 * Shows one image, whose path arrives in the launching intent's "imagePath" extra, and lets the
 * user close the screen, share the image or copy it into the shared camera folder. init reads the
 * path, routes the three buttons to this activity's onClick and loads the image with Glide.
 * onClick then branches on the clicked view's id. The imagePath field is the state both steps
 * share, so init runs before any click can use it.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ScreenUtils;
import com.telvetro.seal.util.ShareUtil;
import com.telvetro.seal.util.ToastUtils;

import java.io.File;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_result;
    }

    /**
     * Set once in init; the share and save branches both read it.
     */
    private String imagePath;

    @Bind(R.id.setting_close_button_id)
    ImageButton setting_close_button_id;

    @Bind(R.id.btn_save)
    Button btn_save;

    @Bind(R.id.btn_share)
    Button btn_share;

    @Bind(R.id.iv_result)
    ImageView iv_result;

    @Override
    protected void init() {
        imagePath = getIntent().getStringExtra("imagePath");
        setting_close_button_id.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        // Both override dimensions are the screen width, so the image is decoded to a square as
        // wide as the screen; the same default image stands in while loading and on failure, and
        // dontAnimate skips the fade.
        Glide.with(this)
                .load(imagePath)
                .error(R.mipmap.default_img)
                .placeholder(R.mipmap.default_img)
                .override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_result);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);

                break;
            case R.id.btn_share:

                // The dialog is built for this path first, then shown anchored at the bottom
                // centre of the view with id main.
                ShareUtil shareUtil = new ShareUtil(getActivity());
                shareUtil.ShowShareDialog3(imagePath);
                shareUtil.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_save:
                try {
                    // The target is DCIM/Camera under the external storage root; mkdirs also
                    // creates any missing parent folders.
                    File pathParent = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/");
                    if (!pathParent.exists()) {
                        pathParent.mkdirs();
                    }
                    // The name is word_ plus the current time in milliseconds plus .jpg, so saves
                    // made at different moments get different files.
                    String filename = "word_" + System.currentTimeMillis() + ".jpg";
                    File file = new File(pathParent, filename);
                    // file and this copy target name the same path, so the scan below points at
                    // the copied image.
                    ImageUtil.copyFile(imagePath, pathParent.getAbsolutePath() + "/" + filename);
                    // The scan registers the copy with the gallery. Any exception from the copy
                    // onward lands in the single catch below and shows one error toast.
                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    ToastUtils.show(ctx, "图片已保存到相册");

                } catch (Exception e) {
                    ToastUtils.show(ctx, "保存图片出错啦");

                }

                break;
        }
    }
}
