package com.telvetro.seal.view.cust;

import android.graphics.Bitmap;

/**
 * A picture of text on an OperateView; a double tap on it reaches OperateView's MyListener.
 */
public class TextObject extends ImageObject {
    public TextObject(Bitmap textBm, int centerX, int centerY, int index, Bitmap[] icons) {
        super(textBm, centerX, centerY, index, icons);
        isTextObject = true;
    }
}
