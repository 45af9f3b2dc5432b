package com.telvetro.seal.view.cust;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvetro.seal.R;

/**
 * Makes the ImageObjects that go on an OperateView, with the corner icons.
 */
public class OperateUtils {
    private final Bitmap[] icons;

    public OperateUtils(Activity activity) {
        icons = new Bitmap[]{
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_delete),
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_edit),
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_scale),
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_rotate)};
    }

    /** A picture centred at (centerX, centerY) that stands for glyph number index. */
    public ImageObject getImageObjectNew(Bitmap bitmap, int centerX, int centerY, int index) {
        return new ImageObject(bitmap, centerX, centerY, index, icons);
    }

    /**
     * A picture placed in a width x height area of the view: quadrant 1 to 4 centres it in the top
     * left, top right, bottom left or bottom right quarter, 5 in the middle.
     */
    public ImageObject getImageObject50(Bitmap bitmap, OperateView view, int quadrant, int width, int height) {
        int x = width / 2, y = height / 2;
        if (quadrant >= 1 && quadrant <= 4) {
            x = (quadrant == 1 || quadrant == 3) ? width / 4 : width * 3 / 4;
            y = quadrant <= 2 ? height / 4 : height * 3 / 4;
        }
        return new ImageObject(bitmap, x, y, 0, icons);
    }
}
