package com.telvetro.seal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telvetro.seal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

    /** A 3x1 seal: a white character pixel, a light paper pixel and a half-transparent seal red one. */
    private static Bitmap seal() {
        Bitmap bitmap = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.WHITE);
        bitmap.setPixel(1, 0, Color.rgb(250, 240, 225));
        bitmap.setPixel(2, 0, Color.argb(128, 206, 15, 14));
        return bitmap;
    }

    @Test
    public void tintKeepsAlphaAndChangeBitmapRecoloursOnlyTheSealRed() {
        Bitmap tinted = ImageUtil.tintBitmap(seal(), Color.RED);
        assertEquals(Color.RED, tinted.getPixel(1, 0));
        assertEquals(128, Color.alpha(tinted.getPixel(2, 0)));
        assertEquals(255, Color.red(tinted.getPixel(2, 0)));

        Bitmap recoloured = ImageUtil.ChangeBitmap(seal(), Color.BLUE);
        assertEquals(Color.WHITE, recoloured.getPixel(0, 0));
        assertEquals(Color.rgb(250, 240, 225), recoloured.getPixel(1, 0));
        assertEquals(Color.argb(128, 0, 0, 255), recoloured.getPixel(2, 0));
    }

    @Test
    public void setImgSizeFitsInsideTheBoxWhileZoomStretches() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap fitted = ImageUtil.setImgSize(wide, 50, 50);
        assertEquals(50, fitted.getWidth());
        assertEquals(25, fitted.getHeight());
        Bitmap tall = ImageUtil.setImgSize(Bitmap.createBitmap(10, 40, Bitmap.Config.ARGB_8888), 100, 20);
        assertEquals(5, tall.getWidth());
        assertEquals(20, tall.getHeight());

        Bitmap zoomed = ImageUtil.zoomImg(wide, 30, 70);
        assertEquals(30, zoomed.getWidth());
        assertEquals(70, zoomed.getHeight());
    }

    @Test
    public void watermarkGoesInTheBottomRightCornerOfACopy() {
        Bitmap source = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        Bitmap marked = ImageUtil.wateradd(source, R.mipmap.water_flag, 100, 8, RuntimeEnvironment.getApplication());
        assertEquals(Color.WHITE, source.getPixel(290, 290));
        assertEquals(Color.WHITE, marked.getPixel(10, 10));
        assertNotEquals(Color.WHITE, marked.getPixel(250, 285));
        assertEquals(Color.WHITE, marked.getPixel(295, 295));
    }

    @Test
    public void pngBecomesAJpgBesideIt() throws Exception {
        Bitmap transparent = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String png = FileUtil.getSDImagePath("convert.png");
        ImageUtil.saveBitmapToPath(transparent, png);
        String jpg = ImageUtil.ConvertPNGtoJPG(png);
        assertEquals(png.replace(".png", ".jpg"), jpg);
        Bitmap read = android.graphics.BitmapFactory.decodeFile(jpg);
        assertTrue("transparency turns white", Color.red(read.getPixel(1, 1)) > 250 && Color.blue(read.getPixel(1, 1)) > 250);
    }
}
