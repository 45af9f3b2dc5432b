package com.telvetro.seal.view.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageObjectTest {

    private static OperateUtils utils() {
        return new OperateUtils(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void hitTestsFollowScaleAndRotation() {
        ImageObject item = utils().getImageObjectNew(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), 200, 200, 3);
        assertEquals(3, item.getCurrentIndex());
        assertTrue(item.contains(245, 215));
        assertFalse(item.contains(200, 235));
        assertTrue(item.pointOnCorner(150, 180, 1));
        assertTrue(item.pointOnCorner(250, 220, 3));

        item.setRotation(90);
        assertTrue(item.contains(200, 245));
        assertFalse(item.contains(245, 200));
        assertTrue(item.pointOnCorner(220, 150, 1));

        item.setRotation(0);
        item.setScale(2);
        assertTrue(item.contains(290, 235));
        assertTrue(item.pointOnCorner(300, 240, 3));
        item.moveBy(10, -10);
        assertTrue(item.pointOnCorner(310, 230, 3));
    }

    @Test
    public void quadrantPlacesThePictureInItsQuarterOrTheMiddle() {
        OperateUtils utils = utils();
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        assertEquals(200, utils.getImageObject50(bitmap, null, 5, 400, 300).getPoint().x);
        assertEquals(150, utils.getImageObject50(bitmap, null, 5, 400, 300).getPoint().y);
        ImageObject bottomRight = utils.getImageObject50(bitmap, null, 4, 400, 300);
        assertEquals(300, bottomRight.getPoint().x);
        assertEquals(225, bottomRight.getPoint().y);
        ImageObject topRight = utils.getImageObject50(bitmap, null, 2, 400, 300);
        assertEquals(300, topRight.getPoint().x);
        assertEquals(75, topRight.getPoint().y);
    }
}
