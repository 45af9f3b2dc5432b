/*
 * Converts dp to pixels by delegating to DensityUtils.dp2px, so both give the same result.
 */
package com.telvetro.seal.util;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
