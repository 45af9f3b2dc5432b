package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.ui.activity.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the job tests share: the person's hands (typing, tapping, following screens), the phone's
 * SMS inbox of the replacement server, and waiting for the server's answers.
 */
public abstract class JobSupport {
    private static final Random RANDOM = new Random();

    /**
     * Each test is a fresh start of the app: no screens open, and its background tasks run on
     * their own threads, so a task that an earlier test left waiting can't hold this one up.
     */
    @Before
    public void freshStart() {
        AppManager.getAppManager().finishAllActivity();
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Runs the main thread until the condition holds, for at most 15 seconds; the app's clock
     * moves on with the time waited, so its timers and animations run as on a device.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting");
    }

    /** Lets the screens' own loading (the Mine tab logs in again as it opens) come to rest. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Lets a second of the app's time pass, as a person would before the next step. */
    public static void pause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static void waitForToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        pause();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the next screen that the app started (from the activity or one of its fragments),
     * waiting for it while the app works; intents for the device's own apps (camera, album, crop)
     * were answered already and are passed over.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            while (started != null && started.getComponent() == null) {
                started = shadowOf(from).getNextStartedActivity();
            }
            next[0] = started;
            return started != null;
        });
        if (!screen.getName().equals(next[0].getComponent().getClassName())) {
            fail("started " + next[0].getComponent().getClassName() + " instead of " + screen.getName());
        }
        return open(screen, next[0]);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view to tap", view);
        view.performClick();
    }

    /** Picks the brush from the tool grid and draws one stroke across the drawing layer. */
    public static void brushStroke(Activity screen) {
        GridView tools = screen.findViewById(R.id.tv_tool);
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        pause();
        stroke(screen);
    }

    /** A stroke across the drawing layer with whatever tool is chosen. */
    public static void stroke(Activity screen) {
        View editor = screen.findViewById(R.id.photoEditorView);
        int w = editor.getWidth(), h = editor.getHeight();
        long now = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 4f, h / 4f, 0));
        for (int i = 1; i <= 10; i++) {
            editor.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, w / 4f + i * w / 20f, h / 4f + i * h / 20f, 0));
        }
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, w * 3 / 4f, h * 3 / 4f, 0));
    }

    /** What the view shows on the screen, drawn into a picture of its size. */
    public static Bitmap drawn(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /**
     * Whether a white stroke shows in the second picture of a drawing frame where the first
     * showed the frame's ground (the colour at its corner), and that ground isn't white itself.
     */
    public static boolean strokeShowsOnTheGround(Bitmap before, Bitmap after) {
        int ground = before.getPixel(1, 1);
        for (int x = 0; x < before.getWidth() && ground != Color.WHITE; x++) {
            for (int y = 0; y < before.getHeight(); y++) {
                if (before.getPixel(x, y) == ground && after.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asserts that the view is laid out with a size and lies whole inside the screen. */
    public static void assertShownWhole(View view) {
        Rect visible = new Rect();
        assertTrue("shown with a size", view.isShown() && view.getGlobalVisibleRect(visible));
        assertEquals("whole inside the screen", view.getWidth() * view.getHeight(), visible.width() * visible.height());
    }

    /** Answers the app's storage permission request with a grant, as a user would. */
    public static void grantStorage(Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(52, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Taps the view below root whose whole text is the label. */
    public static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    public static String newMobile() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The last code that the replacement server's SMS sent to the mobile. */
    public static String smsCode(String mobile) throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("seal.sms.inbox")).toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(mobile + " ")) {
                return lines.get(i).substring(mobile.length() + 1);
            }
        }
        throw new AssertionError("no SMS to " + mobile);
    }

    /** Posts a form to the replacement server as the app does, and returns its answer. */
    public static String post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://seal-api.example:8080" + path).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    /** A user that the server knows, registered with a code from the inbox. */
    public static void registerOnServer(String nickname, String mobile, String pwd) throws Exception {
        post("//hua10_api_appregsms", "mobile", mobile, "type", "0");
        String reply = post("//hua10_api_appreg", "nickname", nickname, "mobile", mobile, "pwd", pwd, "yzcode", smsCode(mobile));
        if (!reply.contains("success")) {
            throw new AssertionError(reply);
        }
    }

    /** Registers the user on the server and logs in through LoginActivity, as the user would. */
    public static void logInAs(String nickname, String mobile, String pwd) throws Exception {
        registerOnServer(nickname, mobile, pwd);
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_username, nickname);
        type(login, R.id.edit_pwd, pwd);
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        pause();
        shadowOf(login).clearNextStartedActivities();
    }

    public static Account storedAccount() {
        List<Account> accounts = DatabaseManager.getInstance().getQueryAll(Account.class);
        return accounts.isEmpty() ? null : accounts.get(0);
    }
}
