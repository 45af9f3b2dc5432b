/*
 * Checks the help and support screens under Robolectric. The mine tab's help screen links to
 * feedback, about, two bundled web pages, a phone dial and a video, and the register screen has
 * its agreement link. Feedback submission and sharing the app or a result image to each of four
 * platforms are checked too. page reads the URL that a WebActivity's WebView last loaded, and
 * readAsset returns an asset's bytes so the bundled pages' HTML can be checked. Both share tests
 * loop over the same four sheet rows and reset the toast record each round so each success toast
 * is awaited afresh.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.ui.activity.AboutActivity;
import com.telvetro.seal.ui.activity.FeedBackActivity;
import com.telvetro.seal.ui.activity.HelpActivity;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.RegActivity;
import com.telvetro.seal.ui.activity.ResultActivity;
import com.telvetro.seal.ui.activity.WebActivity;
import com.telvetro.seal.util.FileUtil;
import com.telvetro.seal.util.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Help, about, agreement and privacy pages, feedback and sharing. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest extends JobSupport {

    private static String page(WebActivity web) {
        // Robolectric's WebView shadow records the last loaded URL, so pages are checked by
        // address rather than by rendering.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void helpOpensItsPagesAndHandsOnPhoneAndVideo() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        tap(main, R.id.btn_help);
        HelpActivity help = follow(main, HelpActivity.class);
        // The help screen shows the app's version as 1.0.
        assertEquals("1.0", ((TextView) help.findViewById(R.id.tv_version)).getText().toString());
        tap(help, R.id.rl_feedback);
        follow(help, FeedBackActivity.class);
        tap(help, R.id.rl_about);
        follow(help, AboutActivity.class);
        // Each of the two rows opens a WebActivity on a local asset. The part after android_asset/
        // is read back from the assets, and its HTML must mention a mobile number.
        for (int row : new int[]{R.id.rl_yhxy, R.id.rl_yszc}) {
            tap(help, row);
            String url = page(follow(help, WebActivity.class));
            String asset = url.substring(url.indexOf("android_asset/") + "android_asset/".length());
            String html = new String(readAsset(asset), StandardCharsets.UTF_8);
            assertTrue(html.contains("手机号"));
        }
        tap(help, R.id.rl_lf);
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        tap(help, R.id.rl_shipin);
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals("video/*", video.getType());
        assertEquals("http://media.example/help-video.mp4", video.getData().toString());
    }

    /**
     * Copies the stream in 4 KB chunks and stops when read returns 0 or -1; the stream is closed
     * by the try block even if a read throws.
     */
    private static byte[] readAsset(String name) throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void agreementLinkOnTheRegisterScreen() throws Exception {
        RegActivity reg = open(RegActivity.class, new Intent());
        tap(reg, R.id.tv_user_agent);
        // The agreement link opens a WebActivity whose last loaded URL must be the privacy page's
        // address.
        assertEquals("http://app.example/m/session/privacy", page(follow(reg, WebActivity.class)));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        String mobile = newMobile();
        logInAs("反" + mobile.substring(7), mobile, "seal123");
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
        // The phone field starts filled with the logged-in user's mobile.
        assertEquals(mobile, ((EditText) feedback.findViewById(R.id.edit_ph)).getText().toString());
        // Submitting with empty content is refused with a toast.
        tap(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Adding the mobile to the text makes it unique, so the later search of feedback.txt can't
        // match an earlier run's entry.
        type(feedback, R.id.edit_feedcontent, "希望多些篆书字体 " + mobile);
        tap(feedback, R.id.btn_submit);
        waitForToast("感谢您的反馈");
        // After success the content box is cleared, and the text must appear in feedback.txt in
        // the same folder as the file the seal.sms.inbox property names.
        assertEquals("", ((EditText) feedback.findViewById(R.id.edit_feedcontent)).getText().toString());
        File kept = new File(new File(System.getProperty("seal.sms.inbox")).getParentFile(), "feedback.txt");
        assertTrue(new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8).contains("希望多些篆书字体 " + mobile));
    }

    @Test
    public void shareTheAppToEachPlatform() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        String[] platforms = {"Wechat", "WechatMoments", "QZone", "QQ"};
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4};
        // Each round opens the share sheet again because clicking a row closes it. Row i is paired
        // with platform i, and the app's share URL must reach that platform.
        for (int i = 0; i < rows.length; i++) {
            tap(main, R.id.btn_share);
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(rows[i]).performClick();
            assertTrue(!sheet.isShowing());
            waitForToast("分享成功");
            Platform.ShareParams shared = ShareSDK.getPlatform(platforms[i]).getLastShared();
            assertEquals("http://app.example/share.html", shared.getUrl());
            // Resetting the toasts keeps the next round from seeing this round's success toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void shareAnImageFromTheResultScreen() throws Exception {
        String path = FileUtil.getSDImagePath("result.png");
        ImageUtil.saveBitmapToPath(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), path);
        // The result screen takes its picture from the imagePath extra and shares through a popup
        // rather than a dialog.
        ResultActivity result = open(ResultActivity.class, new Intent().putExtra("imagePath", path));
        String[] platforms = {"Wechat", "WechatMoments", "QZone", "QQ"};
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4};
        for (int i = 0; i < rows.length; i++) {
            tap(result, R.id.btn_share);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(popup);
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(rows[i]).performClick();
            assertTrue(!popup.isShowing());
            waitForToast("分享成功");
            Platform.ShareParams shared = ShareSDK.getPlatform(platforms[i]).getLastShared();
            // Each platform must receive the same file path that was passed to the screen.
            assertEquals(path, shared.getImagePath());
            ShadowToast.reset();
        }
    }
}
