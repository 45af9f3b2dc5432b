/*
 * Turns one bitmap into a saved result string on a worker thread by calling ImageUtil.getChangeImg
 * with the context. A "saving" HUD is shown while it runs and closed before the optional listener
 * receives the returned string.
 */
package com.telvetro.seal.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.ImageUtil;

/**
 * 保存文字图片
 */
public class SaveWordImgTask extends AsyncTask<Bitmap, Void, String> {
    private Context ctx;
    DialogUtils dialogUtils;
    private OnLoadSuccessListener loadSuccessListener;
    private boolean isbg = false;

    public SaveWordImgTask(Context ctx) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(ctx);
    }
    public SaveWordImgTask(Context ctx, boolean isbg) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(ctx);
        this.isbg=isbg;
    }
    @Override
    protected void onPreExecute() {
        dialogUtils.showProgressHUD("正在保存……");
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        // Only the first bitmap is used, so execute() must be given at least one.
        return ImageUtil.getChangeImg(params[0],ctx);
    }

    @Override
    protected void onPostExecute(String result) {
        dialogUtils.closeProgressHUD();
        // The listener runs on the main thread after the HUD is already closed.
        if (loadSuccessListener != null)
            loadSuccessListener.LoadSuccess(result);
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener listener) {
        this.loadSuccessListener = listener;
    }
    public interface OnLoadSuccessListener {
        public void LoadSuccess(String result);
    }
}
