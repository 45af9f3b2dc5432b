/*
 * Uploads a profile image and profile fields to the server as a multipart form on a worker thread.
 * Both constructors copy the non-null fields of UpLoadInfo into a file map and a parameter map.
 * onPreExecute opens a HUD with the given title or a default one. doInBackground posts both maps
 * through UploadUtils.formUpload. The HUD is not closed here: the listener receives the server's
 * response text together with dialogUtils so it can close the HUD itself.
 */
package com.telvetro.seal.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvetro.seal.entity.UpLoadInfo;
import com.telvetro.seal.service.BaseService;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.UploadUtils;

import java.util.HashMap;

/**
 * 异步上传头像
 */

public class UploadHeadTask extends AsyncTask<Void, Integer, String> {
    /**
     * Form fields: "nickname", and "mobile", which takes its value from getUserid.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    /**
     * File parts, keyed "pic", with the value from getWxinewm.
     */
    HashMap<String, String> fileMap = new HashMap<String, String>();
    DialogUtils dialogUtils;
    UpLoadInfo info;
    /**
     * Static, so the URL is built once from BaseService.getHuaUrl() when the class is first
     * loaded.
     */
    public static final String requestURL = BaseService.getHuaUrl() + "/hua10_upload_headimg"; // 服务器上传地址
    private OnFinishedUploadListener finishedListener;
    /**
     * Null with the two-argument constructor; onPreExecute then replaces it with the default text.
     */
    private String title;

    public UploadHeadTask(Activity ctx, UpLoadInfo info) {
        this.info = info;
        dialogUtils = new DialogUtils(ctx);
        //上传文件
        if (this.info.getWxinewm() != null)
            fileMap.put("pic", this.info.getWxinewm());
        //上传参数
        if (this.info.getNickname() != null)
            params.put("nickname", this.info.getNickname());
        if (this.info.getUserid() != null)
            params.put("mobile", this.info.getUserid());
    }

    public UploadHeadTask(Activity ctx, UpLoadInfo info, String title) {
        this.info = info;
        dialogUtils = new DialogUtils(ctx);
        //上传文件
        if (this.info.getWxinewm() != null)
            fileMap.put("pic", this.info.getWxinewm());
        //上传参数
        if (this.info.getNickname() != null)
            params.put("nickname", this.info.getNickname());
        if (this.info.getUserid() != null)
            params.put("mobile", this.info.getUserid());
        this.title = title;
    }

    @Override
    protected void onPreExecute() {
        if (title == null) {
            title = "正在上传……";
        }
        dialogUtils.showProgressHUD(title);
    }

    @Override
    protected String doInBackground(Void... param) {
        // Stays empty when the upload throws, since the exception is swallowed; the listener
        // therefore gets "" rather than an error.
        String result = "";
        try {
            result = UploadUtils.formUpload(requestURL, params, fileMap);
        } catch (Exception e) {
        }
        return result;

    }

    public void setOnFinishedUploadListener(OnFinishedUploadListener listener) {
        this.finishedListener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        // Closing the HUD is left to the listener, which is why dialogUtils is passed along.
        if (finishedListener != null)
            finishedListener.onFinishedUpload(result, dialogUtils);
    }

    public interface OnFinishedUploadListener {
        void onFinishedUpload(String result, DialogUtils dialogUtils);
    }

}
