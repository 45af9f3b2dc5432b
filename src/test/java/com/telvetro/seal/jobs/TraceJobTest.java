/*
 * Follows the photo-tracing path from the home screen's second button: camera or album, a crop
 * request, the tracing screen, then the background and colour steps, saving and sharing. Each
 * hand-off to another app is answered by writing writePhoto's JPEG to the Uri or file the app
 * asked for and then delivering a result, so every step works on a real picture. The album test
 * registers a content provider under the media authority that answers any query with the picture's
 * path. It then checks a crop that returns nothing and a Uri from an authority no provider serves.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.ui.activity.EditPicWordActivity;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.SelectBgPicActivity;
import com.telvetro.seal.ui.activity.SelectColor2Activity;
import com.telvetro.seal.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Trace a photo into a seal: camera, crop, trace, background, colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TraceJobTest extends JobSupport {

    /** The picture the camera takes and the crop returns: a dark stroke on white paper. */
    private static void writePhoto(OutputStream out) throws Exception {
        // A 300 px white photo with a black rectangle, since a default Paint is opaque black, from
        // 100 to 200 across and 50 to 250 down. It is saved as JPEG at quality 90, and the stream
        // is closed here so each caller passes a fresh one.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        new android.graphics.Canvas(photo).drawRect(100, 50, 200, 250, new android.graphics.Paint());
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void photoToTracedSeal() throws Exception {
        String mobile = newMobile();
        logInAs("描" + mobile.substring(7), mobile, "seal123");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.hmb2);
        // The second home button shows a menu dialog, and its camera entry starts a capture for a
        // result.
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The capture's output Uri comes from the app's file provider. The photo is written to
        // that Uri through the content resolver before the OK result is delivered.
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telvetro.seal.fileprovider", taken.getAuthority());
        writePhoto(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(taken));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // The OK result makes the app ask for a crop of the taken Uri with its own output Uri. The
        // crop's picture is written as a plain file at that Uri's path.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(taken, crop.getData());
        Uri output = crop.getParcelableExtra("output");
        writePhoto(new FileOutputStream(new File(output.getPath())));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // A crop result leads to the tracing screen, which shows the photo at 0.7 alpha behind the
        // strokes.
        EditPicWordActivity trace = follow(main, EditPicWordActivity.class);
        ImageView photo = trace.findViewById(R.id.iv_background);
        assertEquals(0.7f, photo.getAlpha(), 0.001);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        // Saving with no strokes is refused with a toast.
        tap(trace, R.id.ll_bottom);
        assertEquals("您还没有手写临摹！", ShadowToast.getTextOfLatestToast());

        android.view.View frame = (android.view.View) photo.getParent();
        Bitmap unmarked = drawn(frame);
        brushStroke(trace);
        assertTrue("the white stroke shows on the photo", strokeShowsOnTheGround(unmarked, drawn(frame)));
        // Reset clears the strokes: saving straight after is refused again, and a new stroke still
        // draws white on the cleared frame.
        tap(trace, R.id.tv_reset);
        tap(trace, R.id.ll_bottom);
        assertEquals("reset clears the strokes", "您还没有手写临摹！", ShadowToast.getTextOfLatestToast());
        Bitmap cleared = drawn(frame);
        stroke(trace);
        assertTrue("after a reset the brush still draws white", strokeShowsOnTheGround(cleared, drawn(frame)));
        // Reset and then one brush stroke give the strokes that are saved. The file handed to the
        // background screen must be OUTPUT_IMAGESIZE wide.
        tap(trace, R.id.tv_reset);
        brushStroke(trace);
        tap(trace, R.id.ll_bottom);
        grantStorage(trace);
        SelectBgPicActivity bg = follow(trace, SelectBgPicActivity.class);
        String traced = bg.getIntent().getStringExtra("img");
        Bitmap strokes = android.graphics.BitmapFactory.decodeFile(traced);
        assertEquals(com.telvetro.seal.util.Contast.OUTPUT_IMAGESIZE, strokes.getWidth());

        // Waits for the canvas to hold its glyph before switching to light word, mirror and
        // background 2.
        waitUntil(() -> ((com.telvetro.seal.view.cust.OperateView) ((android.widget.LinearLayout) bg.findViewById(R.id.ll_parent))
                .getChildAt(0)).getFirst() != null);
        ((android.widget.RadioButton) bg.findViewById(R.id.rb_lightword)).setChecked(true);
        ((android.widget.RadioButton) bg.findViewById(R.id.rb_reverse)).setChecked(true);
        HorizontalListView backgrounds = bg.findViewById(R.id.hlv_list);
        backgrounds.performItemClick(backgrounds.getChildAt(2), 2, 2);
        tap(bg, R.id.ll_bottom);
        SelectColor2Activity colour = follow(bg, SelectColor2Activity.class);

        ImageView result = colour.findViewById(R.id.result);
        waitUntil(() -> result.getDrawable() instanceof BitmapDrawable);
        HorizontalListView swatches = colour.findViewById(R.id.hlv_list);
        // Swatch 4 must turn some pixel of the result exactly black. The scan steps 4 px in each
        // direction and stops at the first hit.
        swatches.performItemClick(swatches.getChildAt(4), 4, 4);
        Bitmap black = ((BitmapDrawable) result.getDrawable()).getBitmap();
        boolean recoloured = false;
        for (int x = 0; x < black.getWidth() && !recoloured; x += 4) {
            for (int y = 0; y < black.getHeight() && !recoloured; y += 4) {
                recoloured = black.getPixel(x, y) == Color.BLACK;
            }
        }
        assertTrue(recoloured);
        tap(colour, R.id.ll_save);
        waitForToast("图片已保存到相册");
        tap(colour, R.id.ll_share);
        // Sharing must show a popup whose cancel text is not empty.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cancel)).getText().length() > 0);
    }

    @Test
    public void albumPictureAndACropWithNoPicture() throws Exception {
        // The album picture is written to the cache directory for the provider to point at.
        final File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        writePhoto(new FileOutputStream(picked));
        // The device's gallery answers the album's Uri with the picture's file, as MediaStore does.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data"});
                cursor.addRow(new Object[]{picked.getPath()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
        });
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.hmb2);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked Uri uses the media authority, so the provider above answers it, and the crop
        // is asked for that same Uri.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(chosen, crop.getData());
        // An OK crop result with nothing written to its output gives the no-picture toast. The
        // crop's output was pointed into the cache's pic folder.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("没有图片资源", ShadowToast.getTextOfLatestToast());
        assertTrue(((Uri) crop.getParcelableExtra("output")).getPath().contains("/cache/pic/"));

        tap(main, R.id.hmb2);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        // A Uri under another authority, which no provider serves, must still be passed to the
        // crop unchanged.
        Uri unlisted = Uri.parse("content://files.example/pictures/8");
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, new Intent().setData(unlisted));
        assertEquals("a picture that the gallery can't list still goes to the crop", unlisted,
                shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }
}
