/*
 * Logs info and error messages under one tag; a null message is logged as the word null.
 */
package com.telvetro.seal.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "seal";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
