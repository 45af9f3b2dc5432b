/*
 * Checks the discover parts of the main screen. These are the home tab's word of the day with its
 * picture and search link, a server error shown as a toast, the appreciation gallery filtered by
 * dynasty, and the update offer through download, failure and same version. Each test opens a
 * fresh MainActivity and waits, through waitUntil or waitForToast, for answers that arrive after
 * the screen is up.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.service.BaseService;
import com.telvetro.seal.task.UpdateCheckTask;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.SearchActivity;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.view.HorizontalListView;
import com.telvetro.seal.view.TextViewVertical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The word of the day, the appreciation gallery and the update check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverJobsTest extends JobSupport {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void wordOfTheDayAndItsSearch() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_home);
        // The texts fill in once the answer arrives, so the test waits for the simplified form
        // before checking the rest.
        waitUntil(() -> text(main, R.id.tv_jian).equals("简体：龙"));
        assertEquals("繁体：龍", text(main, R.id.tv_fan));
        assertEquals("读音：lóng", text(main, R.id.tv_py));
        assertTrue(text(main, R.id.tv_desc).contains("神异动物"));
        ImageView picture = main.findViewById(R.id.iv_icon);
        // The picture counts as loaded only when its drawable no longer comes from the default_img
        // placeholder.
        waitUntil(() -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.default_img);
        tap(main, R.id.edit_search);
        follow(main, SearchActivity.class);
    }

    @Test
    public void anotherCodeShowsTheServersMessage() throws Exception {
        // The base URL is a static field, so it is saved and restored in finally, even if the
        // toast never comes, to keep other tests on the usual address.
        String base = BaseService.newBaseUrl;
        // The server answers a failed login with code "1" and its msg; this sends the word of the
        // day's request there.
        BaseService.newBaseUrl = "http://seal-api.example:8080/word/interface/seal_login?";
        try {
            MainActivity main = open(MainActivity.class, new Intent());
            waitForToast("用户名或密码错误");
        } finally {
            BaseService.newBaseUrl = base;
        }
    }

    @Test
    public void galleryByDynasty() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_enjoy);
        RadioGroup dynasties = main.findViewById(R.id.gadiogroup);
        // The dynasty bar has five buttons, with the first one checked. The gallery then loads
        // five works and shows the caption of the first.
        waitUntil(() -> dynasties.getChildCount() == 5);
        assertEquals("全部", ((RadioButton) dynasties.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) dynasties.getChildAt(0)).isChecked());
        HorizontalListView works = main.findViewById(R.id.hlv_list);
        TextViewVertical info = main.findViewById(R.id.tv);
        waitUntil(() -> works.getAdapter() != null && works.getAdapter().getCount() == 5);
        assertEquals("《兰亭集序》节选，行书\n东晋\n王羲之", info.getText());
        ImageView frame = main.findViewById(R.id.fiv_frame);
        waitUntil(() -> frame.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        boolean red = false;
        // Checks every third pixel in both directions and stops at the first fully opaque #ce0f0e
        // pixel, which cuts the work by about nine.
        for (int x = 0; x < shown.getWidth() && !red; x += 3) {
            for (int y = 0; y < shown.getHeight() && !red; y += 3) {
                int pixel = shown.getPixel(x, y);
                red = Color.alpha(pixel) == 255 && pixel == Color.parseColor("#ce0f0e");
            }
        }
        assertTrue("the work is shown in seal red", red);

        // Tapping work 3 changes the caption to that work.
        works.performItemClick(works.getChildAt(3), 3, 3);
        assertEquals("《蜀素帖》节选，行书\n北宋\n米芾", info.getText());

        // The dynasty at index 2 narrows the gallery to two works and shows the first one's
        // caption.
        dynasties.getChildAt(2).performClick();
        waitUntil(() -> works.getAdapter().getCount() == 2);
        assertEquals("《多宝塔碑》节选，楷书\n唐\n颜真卿", info.getText());
    }

    @Test
    public void updateCheckOffersTheNewVersionAndRefusesAForeignPackage() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // The update offer opens by itself once the main screen starts.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新增篆刻模板，修复已知问题。", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        TextView button = offer.findViewById(R.id.btn_ok);
        assertEquals("下载更新", button.getText().toString());
        button.performClick();
        waitUntil(() -> !offer.isShowing());
        // After the download the version folder is empty, because a package not signed like the
        // app is deleted, and no install activity is started.
        File folder = new File(ImageUtil.SDPATH + "version/");
        String[] left = folder.list();
        assertNotNull(left);
        assertEquals("a package not signed as this app is deleted", 0, left.length);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesTheOfferAndSaysSo() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // The version folder is emptied and replaced by an ordinary file, so the download has
        // nowhere to write. listFiles returns null when no directory is there, hence the guard.
        File blocker = new File(ImageUtil.SDPATH + "version");
        File[] earlier = blocker.listFiles();
        for (File file : earlier == null ? new File[0] : earlier) file.delete();
        blocker.delete();
        blocker.getParentFile().mkdirs();
        assertTrue("a file where the download folder goes", blocker.createNewFile());
        try {
            offer.findViewById(R.id.btn_ok).performClick();
            waitForToast("下载失败");
            assertTrue(!offer.isShowing());
        } finally {
            // Removes the blocking file even if the toast check fails, so later tests can
            // download.
            blocker.delete();
        }
    }

    @Test
    public void sameVersionShowsNothingOrSaysSo() throws Exception {
        // Sets the installed versionName to 1.1 in Robolectric's package manager, and then the
        // check is run by hand.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "1.1";
        MainActivity main = open(MainActivity.class, new Intent());
        new UpdateCheckTask(main, true).execute();
        waitForToast("您当前已经是最新版本了！");
        // No shown dialog carries an OK button, so no update was offered.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue("no update is offered", dialog.findViewById(R.id.btn_ok) == null);
        }
    }
}
