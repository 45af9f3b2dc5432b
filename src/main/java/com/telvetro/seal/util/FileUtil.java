package com.telvetro.seal.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app writes its pictures on external storage.
 */
public class FileUtil {
    /** The path of a picture of that name in the app's picture folder, which is created. */
    public static String getSDImagePath(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "seal/image");
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
