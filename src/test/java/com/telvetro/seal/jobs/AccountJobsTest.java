/*
 * Runs the account screens end to end with JobSupport's helpers. Each test starts where a user
 * would, fills fields, taps buttons, waits for the server's answer, and then checks toasts,
 * whether the activity is finishing, and the account stored afterwards. Only registration goes
 * through the SMS-code screen from the start; the other tests create the user with
 * registerOnServer first. Each successful login or password step is confirmed by waiting for its
 * activity to finish.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.ui.activity.ChangePwdActivity;
import com.telvetro.seal.ui.activity.FindPwdActivity;
import com.telvetro.seal.ui.activity.LoginActivity;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.RegActivity;
import com.telvetro.seal.ui.activity.SetNewPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, reset a forgotten password and change the password, as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobSupport {

    /**
     * Goes from the main screen to the mine tab, taps its login row, and returns the LoginActivity
     * that this tap starts.
     */
    private static LoginActivity loginFromMineTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        tap(main, R.id.ll_login);
        return follow(main, LoginActivity.class);
    }

    /**
     * Fills in the account and password and taps login. The caller waits for the outcome, because
     * the answer is not immediate.
     */
    private static void logIn(LoginActivity login, String account, String pwd) throws Exception {
        type(login, R.id.edit_username, account);
        type(login, R.id.edit_pwd, pwd);
        tap(login, R.id.btn_login);
    }

    @Test
    public void registerFromTheMineTab() throws Exception {
        LoginActivity login = loginFromMineTab();
        tap(login, R.id.tv_register);
        RegActivity reg = follow(login, RegActivity.class);
        String mobile = newMobile();
        type(reg, R.id.edit_username, mobile);
        tap(reg, R.id.btn_getcode);
        // Draining the looper lets the countdown text appear on the code button.
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) reg.findViewById(R.id.btn_getcode)).getText().toString().contains("秒后重新获取"));
        // smsCode fails with an AssertionError until a code exists for the number, so each failure
        // is turned into false and polled again.
        waitUntil(() -> {
            try {
                smsCode(mobile);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // The user id is one character followed by the mobile from index 7 on, which for an
        // eleven-digit number is its last four digits.
        type(reg, R.id.edit_userid, "新" + mobile.substring(7));
        type(reg, R.id.edit_code, smsCode(mobile));
        type(reg, R.id.edit_pwd, "seal123");
        type(reg, R.id.edit_pwdsure, "seal123");
        tap(reg, R.id.btn_register);
        waitUntil(reg::isFinishing);

        // The result of RegActivity is handed to LoginActivity by hand. The login screen must then
        // fill in the username field with the registered mobile.
        Intent result = shadowOf(reg).getResultIntent();
        shadowOf(login).receiveResult(new Intent(login, RegActivity.class), Activity.RESULT_OK, result);
        assertEquals(mobile, ((EditText) login.findViewById(R.id.edit_username)).getText().toString());
    }

    @Test
    public void registrationRulesAndAWrongCode() throws Exception {
        // Each rule answers with its own toast right away, in this order: empty name, name with a
        // space, ten-digit mobile, mismatched passwords. Only the wrong code needs the server.
        RegActivity reg = open(RegActivity.class, new Intent());
        tap(reg, R.id.btn_register);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_userid, "印 人");
        tap(reg, R.id.btn_register);
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_userid, "印人");
        type(reg, R.id.edit_username, "1380013800");
        tap(reg, R.id.btn_register);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        type(reg, R.id.edit_username, mobile);
        type(reg, R.id.edit_code, "000000");
        type(reg, R.id.edit_pwd, "seal123");
        type(reg, R.id.edit_pwdsure, "seal124");
        tap(reg, R.id.btn_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_pwdsure, "seal123");
        tap(reg, R.id.btn_register);
        // The code 000000 is refused by the server, and the screen stays open so the user can
        // retry.
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void logInStoresTheAccountAndOpensTheMainScreen() throws Exception {
        String mobile = newMobile(), name = "登" + mobile.substring(7);
        registerOnServer(name, mobile, "seal123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        // An empty account is reported before an empty password.
        tap(login, R.id.btn_login);
        assertEquals("请输入账户", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_username, name);
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn(login, name, "wrong1");
        waitForToast("用户名或密码错误");
        // A refused login stores no account.
        assertNull(storedAccount());

        logIn(login, name, "seal123");
        waitUntil(login::isFinishing);
        assertEquals(mobile, storedAccount().getMobile());
        assertEquals(name, storedAccount().getUserid());
        // A successful login starts MainActivity, and its mine tab shows the name once the account
        // is loaded.
        MainActivity main = follow(login, MainActivity.class);
        tap(main, R.id.rb_mine);
        waitUntil(() -> name.equals(((TextView) main.findViewById(R.id.tv_login)).getText().toString()));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String mobile = newMobile(), name = "忘" + mobile.substring(7);
        registerOnServer(name, mobile, "old123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_forgetpwd);
        FindPwdActivity find = follow(login, FindPwdActivity.class);
        type(find, R.id.edit_userid, name);
        type(find, R.id.edit_phone, mobile);
        tap(find, R.id.btn_next);
        SetNewPwdActivity reset = follow(find, SetNewPwdActivity.class);
        // The reset screen asks for the code on its own when it opens, and the hint confirms this
        // before the code is read.
        waitUntil(() -> ((TextView) reset.findViewById(R.id.tv_hint)).getText().toString().contains("验证码已发往"));
        type(reset, R.id.edit_pwd, "new123");
        type(reset, R.id.edit_pwdsure, "new123");
        type(reset, R.id.edit_yzm, smsCode(mobile));
        tap(reset, R.id.btn_submit);
        waitUntil(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused, and only the new one logs in.
        logIn(login, name, "old123");
        waitForToast("用户名或密码错误");
        logIn(login, name, "new123");
        waitUntil(login::isFinishing);
        assertEquals(name, storedAccount().getNickname());

        // Back on the still open FindPwdActivity, a name that does not belong to the mobile makes
        // the reset screen report the mismatch.
        type(find, R.id.edit_userid, "别" + name);
        tap(find, R.id.btn_next);
        SetNewPwdActivity mismatch = follow(find, SetNewPwdActivity.class);
        waitUntil(() -> ((TextView) mismatch.findViewById(R.id.tv_hint)).getText().toString().equals("用户名与手机号不匹配"));
        assertTrue("a refused code can be asked for again", mismatch.findViewById(R.id.btn_getcode).isEnabled());
    }

    @Test
    public void changeThePasswordFromTheMineTab() throws Exception {
        String mobile = newMobile(), name = "改" + mobile.substring(7);
        registerOnServer(name, mobile, "old123");
        LoginActivity first = open(LoginActivity.class, new Intent());
        // Logs in first, so the mine tab has a stored account whose password can be changed.
        logIn(first, name, "old123");
        waitUntil(first::isFinishing);

        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        tap(main, R.id.btn_changepwd);
        ChangePwdActivity change = follow(main, ChangePwdActivity.class);
        type(change, R.id.edit_oldpwd, "wrong12");
        type(change, R.id.edit_newpwd, "new123");
        type(change, R.id.edit_newpwdsure, "new123");
        tap(change, R.id.btn_next);
        // A wrong old password leaves the stored account in place.
        waitForToast("原密码错误");
        assertEquals(mobile, storedAccount().getMobile());

        type(change, R.id.edit_oldpwd, "old123");
        tap(change, R.id.btn_next);
        // Success clears the stored account and opens LoginActivity, where the new password works.
        waitForToast("密码修改成功");
        assertNull(storedAccount());
        LoginActivity login = follow(change, LoginActivity.class);
        logIn(login, name, "new123");
        waitUntil(login::isFinishing);
        assertEquals(mobile, storedAccount().getMobile());
    }
}
