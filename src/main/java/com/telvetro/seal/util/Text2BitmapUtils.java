/*
 * Renders a string as a bitmap of text lines, sizing the font so that one line of the chosen
 * character count fills 90 percent of the width. getBitmap derives characters per line and the
 * line count from the text length, threshold and maxPerLine. It then sizes the text and the bitmap
 * and draws each slice horizontally centered.
 */
package com.telvetro.seal.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * 将文字变成一张图片
 */
public class Text2BitmapUtils {
    /**
     * 将文字按行绘制成一张图片
     *
     * @param maxPerLine 每行最大字数
     * @param threshold  最小文字量
     */
    public static Bitmap getBitmap(String text, int width, int maxPerLine, int threshold, int textColor, int bgColor) {
        // A zero maxPerLine would divide by zero below and a zero width cannot make a bitmap, so
        // both return null, as does null or empty text.
        if (width == 0 || maxPerLine == 0) {
            return null;
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int offset;
        int num;
        int length = text.length();
        // offset is characters per line, num the line count. Text up to threshold is laid out as
        // if threshold characters long, so it stays small; long text wraps. Example: length 23,
        // maxPerLine 10 gives num 22/10+1 = 3.
        if (length <= threshold) {
            offset = threshold;
            num = 1;
        } else if (length >= maxPerLine) {
            num = (length - 1) / maxPerLine + 1;
            offset = maxPerLine;
        } else {
            offset = length;
            num = 1;
        }
        // Example: width 600 and offset 10 give 600*9/10/10 = 54 px, with integer truncation at
        // each step; the bitmap is then 54*num plus 18 px tall.
        int size = width * 9 / 10 / offset;
        // Typeface.create falls back to the default family when this name is not installed, still
        // bold.
        Typeface typeface = Typeface.create("宋体", Typeface.BOLD);
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(size);
        Bitmap canvasBitmap = Bitmap.createBitmap(width, size * num + size / 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(bgColor);
        int spacing = 0;
        // Line i draws characters i*offset up to (i+1)*offset or the text end, with its baseline
        // at (i+1)*size; spacing stays 0.
        for (int i = 0; i < num; i++) {
            int start = i * offset;
            int end;
            if ((i + 1) * offset >= length) {
                end = length;
            } else {
                end = (i + 1) * offset;
            }
            int space;
            // x assumes each glyph is size px wide, giving (width - offset*size)/2. Text shorter
            // than offset adds back its unused width: width 600, offset 10, 4 characters, size 54
            // gives space 324 and x 192. A short last wrapped line keeps space 0 and starts at the
            // full lines' x.
            if (length < offset) {
                space = offset * size - size * length;
            } else {
                space = 0;
            }
            canvas.drawText(text, start, end, (width - offset * size + space) / 2, (i + 1) * size + spacing, paint);
        }
        return canvasBitmap;
    }

}
