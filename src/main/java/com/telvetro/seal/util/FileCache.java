package com.telvetro.seal.util;

import android.content.Context;

import java.io.File;

/**
 * Files that the camera and the crop write for the app.
 */
public class FileCache {
    /**
     * A fresh picture path inside the cache folder, which the FileProvider serves (cache-path in
     * res/xml/file_paths.xml), so a camera can be handed its Uri.
     */
    public static String getNewPicPath(Context context) {
        File dir = new File(context.getCacheDir(), "pic");
        dir.mkdirs();
        return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg").getPath();
    }
}
