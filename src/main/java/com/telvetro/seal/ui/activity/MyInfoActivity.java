/*
 * Edits the single stored account's profile. showAccount reads the first Account row into the
 * account field and fills the views; each edit path (gender and area dialogs, the phone screen, an
 * album picture) ends in changed(), which re-reads that row and sets RESULT_OK. The avatar path
 * copies the picked picture into the cache, uploads it with UploadHeadTask, and on success stores
 * the returned header before refreshing. The field is set by init before any click, and upload
 * reads it for the nickname and mobile.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.UpLoadInfo;
import com.telvetro.seal.model.SexSelect;
import com.telvetro.seal.model.UpdateArea;
import com.telvetro.seal.task.UploadHeadTask;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.FileCache;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The stored account's profile: avatar, user name, gender, area and phone. Its rows change the
 * avatar (a picture from the album, sent by UploadHeadTask), the gender (SexSelect), the area
 * (UpdateArea) and the phone (UpdatePhoneActivity). Any change is stored and answered with
 * RESULT_OK.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell the album pick from the phone screen.
     */
    private static final int REQUEST_ALBUM = 10;
    private static final int REQUEST_PHONE = 11;
    private Account account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void init() {
        for (int id : new int[]{R.id.setting_close_button_id, R.id.rl_head, R.id.rl_sex, R.id.rl_area, R.id.rl_phone}) {
            findViewById(id).setOnClickListener(this);
        }
        showAccount();
    }

    private void showAccount() {
        // Takes the first stored Account; with no rows, get(0) throws, so the screen needs an
        // account to exist.
        account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        ((TextView) findViewById(R.id.tv_nickname)).setText(account.getNickname());
        ((TextView) findViewById(R.id.tv_sex)).setText(account.getSex());
        ((TextView) findViewById(R.id.tv_area)).setText(text(account.getProvince()) + " " + text(account.getCity()));
        ((TextView) findViewById(R.id.tv_phone)).setText(text(account.getMobile()));
        // No disk caching, so a header stored after an upload is loaded again rather than served
        // from an old file; a failed load shows the default icon.
        Glide.with(this).load(account.getHeader()).error(R.mipmap.user_default_icon).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) findViewById(R.id.iv_head));
    }

    /**
     * Treats null and the literal text "null" as empty: province "null" with city "杭州" shows "
     * 杭州".
     */
    private static String text(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /** Shows the stored account again and tells the caller that it changed. */
    private void changed() {
        showAccount();
        // Each change marks the result as RESULT_OK, so the caller sees it when this screen
        // finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_head:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.rl_sex:
                // The chosen value is not used here; changed() re-reads the stored account to show
                // it.
                SexSelect sexSelect = new SexSelect();
                sexSelect.setFinishListener(new SexSelect.OnFinishListener() {
                    @Override
                    public void onFinish(String str) {
                        changed();
                    }
                });
                sexSelect.show(this);
                break;
            case R.id.rl_area:
                UpdateArea updateArea = new UpdateArea();
                updateArea.setFinishListener(new UpdateArea.OnFinishListener() {
                    @Override
                    public void onFinish(String province, String city) {
                        changed();
                    }
                });
                updateArea.show(this);
                break;
            case R.id.rl_phone:
                startActivityForResult(new Intent(this, UpdatePhoneActivity.class), REQUEST_PHONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an album pick that returned a content Uri starts an upload; a cancel or an empty
        // result does nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data);
        } else if (requestCode == REQUEST_PHONE && resultCode == 2 && data != null) {
            // Reloads the row from the database and saves the new mobile into it, then changed()
            // re-reads it for display.
            Account stored = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            stored.setMobile(data.getStringExtra("phone"));
            DatabaseManager.getInstance().update(stored);
            changed();
        }
    }

    /** Copies the picked picture into the app's cache and sends it as the avatar. */
    private void upload(Intent data) {
        String path = FileCache.getNewPicPath(this);
        // Try-with-resources closes both streams even when the copy fails, and the copy runs in 8
        // KB chunks.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            ToastUtils.show(ctx, "读取图片出错");
            return;
        }
        UpLoadInfo info = new UpLoadInfo();
        info.setWxinewm(path);
        info.setNickname(account.getNickname());
        // The account's mobile is sent as the user id.
        info.setUserid(account.getMobile());
        UploadHeadTask task = new UploadHeadTask(this, info);
        task.setOnFinishedUploadListener(new UploadHeadTask.OnFinishedUploadListener() {
            @Override
            public void onFinishedUpload(String result, DialogUtils dialogUtils) {
                // The task hands over its progress dialog, which is closed before the answer is
                // parsed.
                dialogUtils.closeProgressHUD();
                try {
                    JSONObject json = new JSONObject(result);
                    // Code "000" means success, and "data" then holds the new header, which is
                    // stored; any other code shows "data" as the error message.
                    if (json.getString("code").equals("000")) {
                        Account stored = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                        stored.setHeader(json.getString("data"));
                        DatabaseManager.getInstance().update(stored);
                        changed();
                    } else {
                        ToastUtils.show(ctx, json.getString("data"));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    ToastUtils.show(ctx, "上传失败");
                }
            }
        });
        task.execute();
    }
}
