/*
 * Drives the Mine tab and the profile-editing screens end to end against the server, with each
 * screen built on its own by open or follow and the local database's first account, read through
 * storedAccount, checked next to what the screens show. Most tests first register and log in a new
 * user through user, then open MainActivity and walk down to MyInfoActivity with
 * myInfoFromMineTab. Screens built this way don't pass results to each other, so each result is
 * handed back by hand through receiveResult, which relay wraps for nested screens. Dialogs are
 * reached through ShadowDialog.getLatestDialog, and the area picker's NumberPickers through
 * findPicker and collect.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.ui.activity.LoginActivity;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.MyInfoActivity;
import com.telvetro.seal.ui.activity.UpdatePhoneActivity;
import com.telvetro.seal.ui.activity.UpdatePhoneNewCheckActivity;
import com.telvetro.seal.ui.activity.UpdatePhoneNewPhoneActivity;
import com.telvetro.seal.ui.activity.UpdatePhoneOldCheckActivity;
import com.mob.tools.FakeActivityHost;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab and editing the profile: avatar, gender, area and phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends JobSupport {

    /**
     * Throws ClassCastException if the id names a view that isn't a TextView, and
     * NullPointerException if the screen has no such view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The nickname is the prefix plus the last four digits of the eleven-digit mobile, so
     * 13912345678 with prefix X gives X5678. The mobile is returned so the test can read its SMS
     * codes or compare numbers later.
     */
    private static String user(String prefix) throws Exception {
        String mobile = newMobile();
        logInAs(prefix + mobile.substring(7), mobile, "seal123");
        return mobile;
    }

    /**
     * settle lets the tab's own reload finish before ll_login is tapped. follow then fails unless
     * MyInfoActivity is the next screen started.
     */
    private static MyInfoActivity myInfoFromMineTab(MainActivity main) throws Exception {
        tap(main, R.id.rb_mine);
        settle();
        tap(main, R.id.ll_login);
        return follow(main, MyInfoActivity.class);
    }

    /**
     * Presses at y 100 and moves straight down in 40 px steps from 120 to 680, which is 15 moves,
     * then lifts at 700. Each event's time is offset by its y, so later events are always later in
     * time.
     */
    private static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 120; y <= 700; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 200, 700, 0));
    }

    /**
     * The counting handler shows that only the pull, not the tab's first load, begins a refresh.
     */
    @Test
    public void mineTabShowsTheAccountAndPullingRefreshesIt() throws Exception {
        String mobile = user("我");
        MainActivity main = open(MainActivity.class, new Intent());
        PtrFrameLayout frame = main.findViewById(R.id.ptr_frame);
        // A one-element array, so the anonymous handler can increment the count.
        final int[] refreshes = {0};
        frame.addPtrUIHandler(new PtrUIHandler() {
            @Override public void onUIReset(PtrFrameLayout ptr) { }
            @Override public void onUIRefreshPrepare(PtrFrameLayout ptr) { }
            @Override public void onUIRefreshBegin(PtrFrameLayout ptr) { refreshes[0]++; }
            @Override public void onUIRefreshComplete(PtrFrameLayout ptr) { }
            @Override public void onUIPositionChange(PtrFrameLayout ptr, boolean touch, byte status, PtrIndicator indicator) { }
        });
        tap(main, R.id.rb_mine);
        // A name equal to the stored nickname shows that the tab has read the account.
        waitUntil(() -> text(main, R.id.tv_login).equals(storedAccount().getNickname()));
        settle();
        assertEquals("the tab's own load starts no refresh", 0, refreshes[0]);
        // Edits the profile on the server directly, bypassing the app, so only a refresh can bring
        // the new area and sex to the screen. The nickname is the stored one, so it stays the
        // same.
        post("//hua10_api_appuserinfoedit", "mobile", mobile, "nickname", storedAccount().getNickname(), "email", "",
                "sex", "1", "birthday", "", "memo", "", "province", "浙江省", "city", "杭州市");
        pullDown(main.findViewById(R.id.ptr_frame));
        // Waiting on the area line proves the refresh reached the screen. The next line checks
        // that sex 1 was also written to the database as 男.
        waitUntil(() -> text(main, R.id.tv_city).equals("浙江省 杭州市"));
        assertEquals("男", storedAccount().getSex());
        // settle before counting, so a late second refresh would still be caught.
        settle();
        assertEquals("a pull refreshes once", 1, refreshes[0]);
    }

    /**
     * Logs in with the mobile as the user name, where logInAs uses the nickname, and starts from
     * the logged-out tab rather than from LoginActivity alone.
     */
    @Test
    public void logInFromTheMineTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        settle();
        assertEquals("登录 / 注册", text(main, R.id.tv_login));
        assertShownWhole(main.findViewById(R.id.tv_login));

        String mobile = newMobile();
        registerOnServer("登" + mobile.substring(7), mobile, "seal123");
        tap(main, R.id.ll_login);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.edit_username, mobile);
        type(login, R.id.edit_pwd, "seal123");
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        // The login screen's own intent serves as the request, and its result code and data are
        // handed to MainActivity as if it had returned.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitUntil(() -> text(main, R.id.tv_login).equals("登" + mobile.substring(7)));
        settle();
        View name = main.findViewById(R.id.tv_login), area = main.findViewById(R.id.tv_city);
        assertShownWhole(name);
        assertShownWhole(area);
        // getTop is relative to the area line's parent, so this holds the area line at or below
        // the bottom of the name's container.
        assertTrue("the area line is under the name", area.getTop() >= ((View) name.getParent()).getBottom());
    }

    /**
     * An account inserted straight into the database, with level 1, an empty nickname and a
     * password the server doesn't know, shows the member layout without any login. The second half
     * deletes it to check the logged-out offers.
     */
    @Test
    public void memberBadgeAndLoggedOutOffers() throws Exception {
        Account member = new Account();
        member.setMobile("13900000000");
        member.setNickname("");
        member.setLevel(1);
        member.setVipendtime("2027-12-31");
        member.setUserid("13900000000");
        member.setPassword("not-on-the-server");
        DatabaseManager.getInstance().insert(member);
        MainActivity vip = open(MainActivity.class, new Intent());
        tap(vip, R.id.rb_mine);
        // With an empty nickname the tab shows the mobile in the name line.
        assertEquals("13900000000", text(vip, R.id.tv_login));
        assertEquals("会员有效期：2027-12-31", text(vip, R.id.tv_city));
        assertEquals(R.mipmap.icon_vip, shadowOf(((ImageView) vip.findViewById(R.id.tv_vipflag)).getDrawable()).getCreatedFromResId());
        // Once the row is gone, the screens opened next see no account.
        DatabaseManager.getInstance().delete(storedAccount());

        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        tap(main, R.id.ll_login);
        // follow also consumes that started intent, so the follows in the loop see only what the
        // dialogs start.
        follow(main, LoginActivity.class);
        // Each button shows a dialog while logged out, and its OK button must start LoginActivity.
        for (int button : new int[]{R.id.btn_changepwd, R.id.btn_vip}) {
            tap(main, button);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.findViewById(R.id.btn_ok).performClick();
            follow(main, LoginActivity.class);
        }
    }

    @Test
    public void avatarFromTheAlbum() throws Exception {
        user("头");
        MainActivity main = open(MainActivity.class, new Intent());
        MyInfoActivity info = myInfoFromMineTab(main);
        tap(info, R.id.rl_head);
        // Read directly rather than through follow, because follow passes over intents without a
        // component, as this ACTION_PICK one is.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // A 64×64 solid blue PNG in the app's cache directory becomes the picked album image.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The header must end up under the server's head-picture path, which shows the upload
        // finished and the account was saved.
        waitUntil(() -> storedAccount().getHeader().startsWith("http://seal-api.example:8080/word/pic/head/"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // A fresh login reply that carries the same header shows the server itself kept the new
        // avatar.
        String reply = post("/word/interface/seal_login", "nickname", storedAccount().getNickname(), "pwd", "seal123");
        assertTrue(reply.contains(storedAccount().getHeader()));
    }

    @Test
    public void genderThroughTheFakeActivityHost() throws Exception {
        user("性");
        MyInfoActivity info = myInfoFromMineTab(open(MainActivity.class, new Intent()));
        tap(info, R.id.rl_sex);
        // The sex page runs inside FakeActivityHost, so follow must expect that class.
        FakeActivityHost sex = follow(info, FakeActivityHost.class);
        tap(sex, R.id.re_female);
        waitUntil(() -> "女".equals(storedAccount().getSex()));
        ImageView female = sex.findViewById(R.id.iv_select2);
        assertEquals(R.mipmap.radio_checked, shadowOf(female.getDrawable()).getCreatedFromResId());
        tap(sex, R.id.setting_close_button_id);
        assertTrue(sex.isFinishing());
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // Resetting to CANCELED means any OK seen later can only come from this second round.
        info.setResult(Activity.RESULT_CANCELED);
        tap(info, R.id.rl_sex);
        FakeActivityHost same = follow(info, FakeActivityHost.class);
        // Picking the gender that is already stored finishes the page at once.
        tap(same, R.id.re_female);
        assertTrue(same.isFinishing());
        assertEquals("the stored gender is handed back", Activity.RESULT_OK, shadowOf(info).getResultCode());
        Dialog spinner = ShadowDialog.getLatestDialog();
        // No dialog, or none showing, means no save request's spinner was opened for the unchanged
        // choice.
        assertTrue("nothing is saved again", spinner == null || !spinner.isShowing());
    }

    @Test
    public void areaFromTheThreeLevelPicker() throws Exception {
        user("区");
        MainActivity main = open(MainActivity.class, new Intent());
        MyInfoActivity info = myInfoFromMineTab(main);
        tap(info, R.id.rl_area);
        FakeActivityHost area = follow(info, FakeActivityHost.class);
        tap(area, R.id.rl_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker province = findPicker(picker.getWindow().getDecorView(), 0);
        // NumberPicker.setValue doesn't call the value-change listener, so the test calls it by
        // hand, as a scroll would. Province index 2, then city index 1, must give 广东省 深圳市.
        province.setValue(2);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        // Looked up again after the province change, as the second picker in depth-first order.
        NumberPicker city = findPicker(picker.getWindow().getDecorView(), 1);
        city.setValue(1);
        shadowOf(city).getOnValueChangeListener().onValueChange(city, 0, 1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省 深圳市", text(area, R.id.tv_area));
        tap(area, R.id.tv_save);
        waitUntil(area::isFinishing);
        assertEquals("深圳市", storedAccount().getCity());
        assertEquals("广东省 深圳市", text(info, R.id.tv_area));
        tap(main, R.id.rb_mine);
        // Hands MainActivity the OK result that MyInfoActivity would return, with a fresh intent
        // naming MyInfoActivity as the request, so the tab reads the new area.
        shadowOf(main).receiveResult(new Intent(main, MyInfoActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> text(main, R.id.tv_city).equals("广东省 深圳市"));
    }

    /**
     * Throws IndexOutOfBoundsException when fewer than index + 1 pickers lie under root.
     */
    private static NumberPicker findPicker(View root, int index) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collect(root, NumberPicker.class, found);
        return found.get(index);
    }

    /**
     * Walks the tree in pre-order with children in index order, so found follows layout order. It
     * stops at a match, so the internals of a matching ViewGroup are never walked.
     */
    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void bindAPhoneWhenNoneIsBound() throws Exception {
        user("绑");
        MyInfoActivity info = myInfoFromMineTab(open(MainActivity.class, new Intent()));
        Account account = storedAccount();
        // Clears the number only in the local database. UpdatePhoneActivity then sees no bound
        // phone and offers binding instead of changing.
        account.setMobile("");
        DatabaseManager.getInstance().update(account);
        tap(info, R.id.rl_phone);
        UpdatePhoneActivity phone = follow(info, UpdatePhoneActivity.class);
        assertEquals("绑定", text(phone, R.id.tv_save));
        String bound = newMobile();
        type(phone, R.id.edit_phone, bound);
        tap(phone, R.id.tv_save);
        UpdatePhoneNewCheckActivity check = follow(phone, UpdatePhoneNewCheckActivity.class);
        // With no old number, saving leads straight to the new-number check, skipping the
        // old-number check.
        confirmNewNumber(check, bound);
        // Relayed innermost first: relay asserts each screen is finishing, so each outer screen
        // must have closed in answer to the inner result before its own result is passed on.
        relay(check, phone);
        relay(phone, info);
        assertEquals(bound, text(info, R.id.tv_phone));
        assertEquals(bound, storedAccount().getMobile());
    }

    @Test
    public void changeABoundPhone() throws Exception {
        String old = user("换");
        MyInfoActivity info = myInfoFromMineTab(open(MainActivity.class, new Intent()));
        tap(info, R.id.rl_phone);
        UpdatePhoneActivity phone = follow(info, UpdatePhoneActivity.class);
        assertEquals("修改", text(phone, R.id.tv_save));
        tap(phone, R.id.tv_save);
        UpdatePhoneOldCheckActivity oldCheck = follow(phone, UpdatePhoneOldCheckActivity.class);
        tap(oldCheck, R.id.btn_getcode);
        waitUntil(() -> text(oldCheck, R.id.tv_hint).startsWith("验证码已发往"));
        // A wrong code must bring up the error hint and keep the screen open before the real code
        // is tried.
        type(oldCheck, R.id.edit_yzm, "000000");
        tap(oldCheck, R.id.btn_next);
        waitUntil(() -> text(oldCheck, R.id.tv_hint).equals("验证码错误"));
        type(oldCheck, R.id.edit_yzm, smsCode(old));
        tap(oldCheck, R.id.btn_next);
        UpdatePhoneNewPhoneActivity newPhone = follow(oldCheck, UpdatePhoneNewPhoneActivity.class);
        String fresh = newMobile();
        // The new number goes into the edit_yzm field, as that screen lays it out.
        type(newPhone, R.id.edit_yzm, fresh);
        tap(newPhone, R.id.btn_next);
        UpdatePhoneNewCheckActivity newCheck = follow(newPhone, UpdatePhoneNewCheckActivity.class);
        confirmNewNumber(newCheck, fresh);

        // Four screens close in turn, innermost first, each answering the result of the one it
        // started.
        relay(newCheck, newPhone);
        relay(newPhone, oldCheck);
        relay(oldCheck, phone);
        relay(phone, info);
        assertEquals(fresh, text(info, R.id.tv_phone));
        assertEquals(fresh, storedAccount().getMobile());
        // Logging in with the new number as the name must return code 0, so the server holds the
        // change, not only the local row.
        assertTrue(post("/word/interface/seal_login", "nickname", fresh, "pwd", "seal123").contains("\"code\":\"0\""));
    }

    /** Asks for a code for the new number, enters the one the server sent and submits it. */
    private static void confirmNewNumber(UpdatePhoneNewCheckActivity check, String number) throws Exception {
        // smsCode reads the newest inbox line for the number, so the code asked for here is the
        // one typed.
        tap(check, R.id.btn_getcode);
        waitUntil(() -> text(check, R.id.tv_hint).startsWith("验证码已发往"));
        type(check, R.id.edit_yzm, smsCode(number));
        tap(check, R.id.btn_next);
        waitUntil(check::isFinishing);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void relay(Activity finished, Activity caller) {
        // The result code is only final once the screen has closed itself, so a still-open screen
        // fails here.
        assertTrue(finished.isFinishing());
        // A new intent naming the finished screen's class stands as the request the caller made.
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
