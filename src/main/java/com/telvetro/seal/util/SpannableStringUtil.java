/*
 * Builds SpannableStrings that highlight the first occurrence of a key inside a longer text.
 * getBigNumber enlarges it 1.5 times; getColorNumber enlarges it 1.8 times, makes it bold and
 * colors it with buy_orange. Both locate the key with indexOf and span it for the key's length.
 */
package com.telvetro.seal.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.telvetro.seal.R;

public class SpannableStringUtil {
    /**
     * 将一段文字里的某一个字或词语变大
     *
     * @param content 全文（包括需要变大的字）
     * @param key     需要变大的内容
     */
    public static SpannableString getBigNumber(Context context, String content, String key) {
        SpannableString spannableString = new SpannableString(content);
        // Only the first match is styled. For example, content "price 25" with key "25" spans 6 to
        // 8; an absent key gives -1, and setSpan then throws for the negative start.
        int start = content.indexOf(key);//start为key在全文中的起始位置
        int offset = key.length();
        spannableString.setSpan(new RelativeSizeSpan(1.5f), start, start + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 将一段文字里的某一个字或词语变色
     *
     * @param content 全文（包括需要变色的字）
     * @param key     需要变色的内容
     */
    public static SpannableString getColorNumber(Context context, String content, String key) {
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(key);//start为key在全文中的起始位置
        int offset = key.length();
        // All three spans share one range, so the key ends up colored, 1.8 times larger and bold
        // together.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.buy_orange));
        spannableString.setSpan(colorSpan, start, start + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                (new RelativeSizeSpan(1.8f)), start, start + offset,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD), start, start + offset,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
