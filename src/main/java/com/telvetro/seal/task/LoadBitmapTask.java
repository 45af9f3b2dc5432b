/*
 * Downloads an image from the URL passed to execute() on a worker thread through Glide, then saves
 * it as a PNG under DCIM/Camera on external storage. Glide scales the image to a square of the
 * size given to the constructor, or 300 by 300 when no positive size was given. A progress HUD
 * opens in onPreExecute and is closed in onPostExecute before the optional listener receives the
 * bitmap, or null when loading failed.
 */
package com.telvetro.seal.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  异步加载网络图片并保存到相册
 */
public class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
    private Context ctx;
    DialogUtils dialogUtils;
    private OnLoadSuccessListener loadSuccessListener;
    /**
     * Left at 0 by the one-argument constructor, which makes doInBackground fall back to 300.
     */
    private int size;
    public LoadBitmapTask(Context ctx) {
        this.ctx = ctx;
        dialogUtils=new DialogUtils(ctx);
    }
    public LoadBitmapTask(Context ctx,int size) {
        this.ctx = ctx;
        dialogUtils=new DialogUtils(ctx);
        this.size=size;
    }
    @Override
    protected void onPreExecute() {
        dialogUtils.showProgressHUD("正在下载……");
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        try {
            if(size>0) {
               // get() blocks this worker thread until Glide finishes; any failure is caught below
               // and leaves bitmap null.
               bitmap = Glide.with(ctx).load(params[0]).asBitmap().
                       into(size, size).get();// Width and height

            }else {
                bitmap = Glide.with(ctx).load(params[0]).asBitmap().
                        into(300, 300).get();// Width and height
            }

        } catch (Exception e) {
            LogUtils.e("er1:"+e.getMessage());
        }
        // 加载失败时没有可保存的图片
        if (bitmap == null) {
            // Returning null skips the save, and the listener then receives null.
            return null;
        }
        //保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file is named after the current milliseconds, so each save normally gets a new file
        // name.
        String fileName = "jzrenmai_" + System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        }catch (FileNotFoundException e){
            LogUtils.e("er2:"+e.getMessage());
        }catch (IOException e) {
            LogUtils.e("er3:"+e.getMessage());
        }
        // The bitmap is returned whether or not the file write succeeded, so the listener cannot
        // tell if a file was saved.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        dialogUtils.closeProgressHUD();
        if (loadSuccessListener != null)
            loadSuccessListener.LoadSuccess(result);
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener listener) {
        this.loadSuccessListener = listener;
    }
    public interface OnLoadSuccessListener {
        public void LoadSuccess(Bitmap result);
    }
}
