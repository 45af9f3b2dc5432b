package com.telvetro.seal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the seal editors: recolouring, fitting, drawing a view, and writing images.
 */
public class ImageUtil {
    /** The app's folder on external storage, ending in "/". */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/seal/";

    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirName);
        }
        return dir;
    }

    /** Every pixel takes the colour; each keeps its own alpha. */
    public static Bitmap tintBitmap(Bitmap src, int color) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int rgb = color & 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | rgb;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Recolours a seal: its red (the ground of a 阴文 seal, the characters of a 阳文 seal) takes the
     * colour, each pixel keeping its own alpha, while the white characters, the light paper and
     * the transparent surround keep theirs. A pixel counts as the seal's red when its chroma (its
     * largest channel less its smallest) is over half that of the seal red #ce0f0e.
     */
    public static Bitmap ChangeBitmap(Bitmap src, int color) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int rgb = color & 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
            if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 96) {
                pixels[i] = (pixels[i] & 0xFF000000) | rgb;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        float scale = Math.min((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        int w = Math.max(1, Math.round(bm.getWidth() * scale));
        int h = Math.max(1, Math.round(bm.getHeight() * scale));
        return Bitmap.createScaledBitmap(bm, w, h, true);
    }

    /** Stretches the bitmap to exactly width x height. */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * Draws the view, at its laid-out size, into a new bitmap; the background stays transparent
     * unless whiteBackground.
     */
    public static Bitmap loadBitmapFromView(View view, Context context, boolean whiteBackground) {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /** Writes the bitmap as a new PNG in the app's picture folder and returns its path. */
    public static String getChangeImg(Bitmap bitmap, Context context) {
        String path = FileUtil.getSDImagePath(System.currentTimeMillis() + ".png");
        return saveBitmapToPath(bitmap, path) ? path : "";
    }

    /** Writes the bitmap to path, as JPEG when the name ends in .jpg or .jpeg, else as PNG. */
    public static boolean saveBitmapToPath(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    /** Writes a JPEG copy of the PNG beside it, transparency over white, and returns its path. */
    public static String ConvertPNGtoJPG(String pngPath) {
        Bitmap png = BitmapFactory.decodeFile(pngPath);
        Bitmap jpg = Bitmap.createBitmap(png.getWidth(), png.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(jpg);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(png, 0, 0, null);
        int dot = pngPath.lastIndexOf('.');
        String jpgPath = (dot > pngPath.lastIndexOf('/') ? pngPath.substring(0, dot) : pngPath) + ".jpg";
        saveBitmapToPath(jpg, jpgPath);
        return jpgPath;
    }

    /**
     * Returns a copy of src with the watermark picture, scaled to width (aspect kept), in its
     * bottom-right corner, margin pixels from both edges.
     */
    public static Bitmap wateradd(Bitmap src, int watermarkRes, int width, int margin, Context context) {
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), watermarkRes);
        int markHeight = Math.max(1, mark.getHeight() * width / mark.getWidth());
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int right = result.getWidth() - margin, bottom = result.getHeight() - margin;
        canvas.drawBitmap(mark, null, new Rect(right - width, bottom - markHeight, right, bottom), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Writes the drawable resource as a PNG in the app's picture folder and returns its path. */
    public static String copyResTosd(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        String path = FileUtil.getSDImagePath("res_" + resId + ".png");
        saveBitmapToPath(bitmap, path);
        return path;
    }

    /** Decodes the picture at the asset path and closes the asset's stream. */
    public static Bitmap decodeAsset(Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void copyFile(String fromPath, String toPath) throws IOException {
        File to = new File(toPath);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }
}
