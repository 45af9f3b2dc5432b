/*
 * Checks for a new app version and offers to download and install it. The worker thread fetches an
 * XML descriptor over HTTP, parses it with UpdataInfoParser and compares its version string with
 * the installed versionName. Any difference counts as an update, not only a higher version. On the
 * main thread, an update opens a dialog showing the description. Tapping it downloads the APK with
 * OkHttpUtils into the SD "version/" folder with live progress. The APK's package name and
 * signatures must match the installed app before installApk is called. The info field carries the
 * parsed result from the check into the click handler.
 */
package com.telvetro.seal.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.telvetro.seal.R;
import com.telvetro.seal.entity.UpdataInfo;
import com.telvetro.seal.util.AppUtils;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.util.UpdataInfoParser;
import com.telvetro.seal.view.LscMsgDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import okhttp3.Call;

/**
 * 该线程实现下载最新版本比较
 */
public class UpdateCheckTask extends AsyncTask<String, Void, Boolean> {

    private Context context;// 上下文
    /**
     * Set in doInBackground and read by onPostExecute and the download callbacks; it is only used
     * on the update branch, which requires a successful parse.
     */
    private UpdataInfo info;
    /**
     * Controls only the checking dialog and the "already latest" toast; the update dialog is shown
     * either way.
     */
    private boolean isShow = false;//是否显示检测进度和结果
    private ProgressDialog progressDialog;
    /**
     * Stays null until a downloaded APK passes the signature check.
     */
    private String fileUrl;

    public UpdateCheckTask(Context context, boolean isShow) {
        super();
        this.context = context;
        this.isShow = isShow;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShow) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在检测中...");
            progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean update = false;

        try {
            // 获取当前版本名字
            String verName = getVersionName();

            URL url = new URL("http://seal-updates.example:8080/word/version/seal.xml");
            // 打开网络链接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only a 2-second connect timeout is set here.
            conn.setConnectTimeout(2000);
            InputStream is = conn.getInputStream();//读取流服务器返回的流数据
            // A null result or null version from the parser throws when compared below, and the
            // catch turns that into "no update".
            info = UpdataInfoParser.getUpdataInfo(is);
            is.close();
            conn.disconnect();

            // 服务器版本名与当前版本名不一致时需要更新
            if (!info.getVersion().equals(verName)) {
                // Plain string equality: for example, server "1.2" against installed "1.3" still
                // sets update to true.
                update = true;
            } else {
                update = false;
            }
        } catch (Exception e1) {
            // Network, parse and version-lookup failures all land here, so with isShow the user
            // sees the "already latest" toast.
            update = false;
        }

        return update;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (isShow) {
            // progressDialog only exists when isShow was true, so the same flag guards dismiss.
            progressDialog.dismiss();
        }
        if (!result) {
            if (isShow) {
                ToastUtils.show(context, "您当前已经是最新版本了！");
            }
        } else {
            final LscMsgDialog dialog = new LscMsgDialog(context, "下载更新", R.style.CustomDialog,
                    "提示", info.getDescription(), true, false, 0);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before the download starts so the dialog can show the progress
                    // updates below.
                    dialog.setProShow();
                    try {
                        String path = ImageUtil.SDPATH + "version/";
                        try {
                            // A failure to create the folder is ignored, and the download is still
                            // attempted.
                            ImageUtil.createSDDir(path);
                        } catch (Exception e) {
                        }
                        OkHttpUtils
                                .get()
                                .url(info.getUrl())
                                .build()
                                .execute(new FileCallBack(path, "word_v"+ info.getVersion() + "_" + System.currentTimeMillis() + ".apk") {
                                             @Override
                                             public void inProgress(float progress, long total) {
                                                 // The fraction is scaled and truncated to a percent;
                                                 // for example, 0.425 becomes 42.
                                                 dialog.setProgress((int) (100 * progress));
                                             }

                                             @Override
                                             public void onError(Call call, Exception e) {
                                                 dialog.dismiss();
                                                 ToastUtils.show(context, "下载失败");
                                             }

                                             @Override
                                             public void onResponse(File file) {
                                                 // A rejected APK is deleted and the dialog closed
                                                 // without any message or install.
                                                 if (!isSignedAsThisApp(file.getPath())) {
                                                     dialog.dismiss();
                                                     file.delete();
                                                     return;
                                                 }
                                                 fileUrl = file.getPath();
                                                 dialog.dismiss();
                                                 AppUtils appUtils = new AppUtils(context);
                                                 appUtils.installApk(file.getPath());
                                             }
                                         }
                                );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.show();

        }
    }

    // 获取当前程序的版本名
    private String getVersionName() {

        // Runs inside doInBackground's try; if the lookup fails, packageInfo stays null and the
        // dereference below throws, which the caller reports as "no update".
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    // 下载的安装包须与当前程序包名和签名一致
    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Reads the package name and signatures from the APK file; the result is null when the
            // file cannot be parsed as a package.
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Signatures must match element by element in the same order; the non-empty check
            // stops two empty arrays from counting as a match.
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            // Any failure while reading either package counts as a mismatch.
            return false;
        }
    }
}
