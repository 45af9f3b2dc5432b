/*
 * Turns the status-bar icons dark on the given activity's window.
 */
package com.telvetro.seal.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status-bar icons over the app's light screens.
 */
public class StatusBarUtil {
    public static void setStatusBarLightMode(Activity activity) {
        // The flag exists from API 23, so older versions are left unchanged; OR-ing it in keeps
        // the other system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
