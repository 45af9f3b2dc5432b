/*
 * AppCompatActivity counterpart of the plain base activity, with the same lifecycle order and
 * helpers. onCreate registers with AppManager, sets the layout from getLayoutRes, binds views,
 * applies the status bar setup and then calls init. onDestroy unregisters. Subclasses get a
 * reusable progress HUD, white input errors, keyboard hiding, sharing, media scanning, and
 * single-permission requests that report back through isPermissionGranted.
 */
package com.telvetro.seal.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.util.StatusBarUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

public abstract class BaseAppCompatActivity extends AppCompatActivity {


    /**
     * The savedInstanceState from onCreate; null on a fresh start.
     */
    protected Bundle bundle;

    /**
     * Points to this activity once onCreate has run.
     */
    public Context ctx;
    /**
     * Created lazily by showProgressHUD and reused on later calls.
     */
    public KProgressHUD kProgressHUD;

    /**
     * The one request code requestPermission sends for any permission; it is the only code the
     * result callback handles.
     */
    public static final int READ_WRITE_STORAGE = 52;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        int layRes = getLayoutRes();
        // The content view must exist before ButterKnife.bind can find the annotated views.
        setContentView(layRes);
        ButterKnife.bind(this);
        ctx = this;
        bundle = savedInstanceState;
        // The translucent status flag needs API 19 (KitKat) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏

        StatusBarUtil.setStatusBarLightMode(this);

        // Called after binding and field setup, so subclass init code can safely touch views, ctx
        // and bundle.
        init();
    }

    /**
     * Setup hook for subclasses, run once at the end of onCreate.
     */
    protected abstract void init();

    /**
     * Layout id to inflate; read before views are bound.
     */
    protected abstract int getLayoutRes();

    @Override
    protected void onDestroy() {
        // Removed from AppManager before the framework tears the activity down.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /// 显示加载进度条
    public void showProgressHUD(String loadingLabel) {
        // Reuses one HUD and sets its style and label on every call. It is not cancellable, so
        // callers must close it.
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
        // Safe to call when no HUD has been created yet.
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    /**
     * 显示输入错误信息
     *
     * @param editText  错误输入框
     * @param errorInfo 错误信息的ID
     */
    public void displayInputError(EditText editText, int errorInfo) {

        // Requesting focus first lets setError show its popup right away.
        editText.requestFocus();
        // errorInfo is a string resource id; an unknown id throws.
        String errorMsg = getString(errorInfo);

        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.WHITE);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorMsg);
        // Colours the whole message white, from index 0 to its length.
        ssbuilder.setSpan(fgcspan, 0, errorMsg.length(), 0);

        editText.setError(ssbuilder);
    }

    /**
     * 显示输入错误信息
     *
     * @param editText  错误输入框
     * @param errorInfo 错误信息
     */
    public void displayInputError(EditText editText, Spanned errorInfo) {

        editText.requestFocus();

        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.WHITE);
        // Existing spans in errorInfo are kept and a white span is added over the full text.
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorInfo);
        ssbuilder.setSpan(fgcspan, 0, errorInfo.length(), 0);

        editText.setError(ssbuilder);
    }

    public void hiddenInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token hides the soft keyboard whichever child has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // No image path means a plain text share.
        if (imgPath == null || "".equals(imgPath)) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            // An image stream is attached only when the path is an existing regular file.
            // Otherwise no MIME type is set at all.
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        // Subject and body text are always put on the intent.
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the user pick the target app from a chooser titled activityTitle.
        startActivity(Intent.createChooser(intent, activityTitle));
    }

    protected void scanMedia(File file) {
        // Asks the media scanner to add this file to the media store.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    protected void scanMedia(String path) {
        scanMedia(new File(path));
    }

    /**
     * 申请权限
     */
    public boolean requestPermission(String permission) {
        // Returns whether the permission is already granted. If it is not, the request shows the
        // system prompt and the answer arrives asynchronously in onRequestPermissionsResult, so
        // false does not mean denied.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    READ_WRITE_STORAGE);
        }
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results for other request codes are ignored.
            case READ_WRITE_STORAGE: {
                // 请求被取消时结果数组为空
                if (grantResults.length == 0)
                    break;
                // Only index 0 is read, because requests from requestPermission carry exactly one
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    isPermissionGranted(true, permissions[0]);
                else
                    isPermissionGranted(false, permissions[0]);
            }
        }

    }

    /**
     * No-op by default; override it to react to the permission result.
     */
    public void isPermissionGranted(boolean isGranted, String permission) {

    }

    public Activity getActivity() {
        // Lets fragment-style code call getActivity on the activity itself.
        return this;
    }

    /* show snack bar
        @param message the error message of snackbar
     */
    protected void showSnackbar(@NonNull String message) {
        // Shows a Snackbar when the content root exists and a Toast when it does not.
        View view = findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
