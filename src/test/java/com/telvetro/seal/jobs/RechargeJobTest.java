/*
 * Drives VIP recharge from the Mine tab on a 360×640 dp screen, with a new user registered and
 * logged in for each test. rechargeFromMineTab opens the recharge screen and waits for the
 * server's three plans, and choosePlan makes an order for one of them. PaidForTests.answerPaid
 * sets the payment answer the app receives, and the @After method returns it to unpaid. Each test
 * then checks what the screen showed, the stored level and the result code left on close.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PaidForTests;
import com.telvetro.seal.R;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.RechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** VIP recharge: plans from the server, an order, and the billing stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RechargeJobTest extends JobSupport {

    /**
     * Returns the payment answer to unpaid after each test, the state unpaidOrderChangesNothing
     * relies on without setting it.
     */
    @After
    public void unpaidAgain() {
        PaidForTests.answerPaid(false);
    }

    /**
     * A new user is always at the normal level. The plans come from the server asynchronously,
     * hence the wait for an adapter holding three.
     */
    private static RechargeActivity rechargeFromMineTab() throws Exception {
        String mobile = newMobile();
        logInAs("充" + mobile.substring(7), mobile, "seal123");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_mine);
        settle();
        tap(main, R.id.btn_vip);
        RechargeActivity recharge = follow(main, RechargeActivity.class);
        assertEquals("您当前的用户等级为：普通用户", ((TextView) recharge.findViewById(R.id.tv_userlevel)).getText().toString());
        GridView plans = recharge.findViewById(R.id.lv_list);
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        return recharge;
    }

    /**
     * The child index matches the position only while the grid is unscrolled, which holds here
     * since all three plans are laid out.
     */
    private static void choosePlan(RechargeActivity recharge, int position) {
        GridView plans = recharge.findViewById(R.id.lv_list);
        plans.performItemClick(plans.getChildAt(position), position, position);
    }

    @Test
    public void unpaidOrderChangesNothing() throws Exception {
        RechargeActivity recharge = rechargeFromMineTab();
        GridView plans = recharge.findViewById(R.id.lv_list);
        // Plan 1's price contains 60, the same total the order file is checked for below.
        assertTrue(((TextView) plans.getChildAt(1).findViewById(R.id.tv_price)).getText().toString().contains("60"));
        for (int i = 0; i < plans.getChildCount(); i++) {
            TextView plan = plans.getChildAt(i).findViewById(R.id.tv_item), price = plans.getChildAt(i).findViewById(R.id.tv_price);
            assertShownWhole(plan);
            assertShownWhole(price);
            Rect planRect = new Rect(), priceRect = new Rect();
            plan.getGlobalVisibleRect(planRect);
            price.getGlobalVisibleRect(priceRect);
            assertFalse("the price is clear of the plan's text", Rect.intersects(planRect, priceRect));
            // The text is trimmed so trailing whitespace can't push the last line further. For a
            // view 100 px high with compound paddings of 10 and 10, that line's bottom must be at
            // most 80.
            int lastLine = plan.getLayout().getLineForOffset(plan.getText().toString().trim().length() - 1);
            assertTrue("the plan's text fits its view",
                    plan.getLayout().getLineBottom(lastLine) <= plan.getHeight() - plan.getCompoundPaddingTop() - plan.getCompoundPaddingBottom());
        }
        choosePlan(recharge, 1);
        waitForToast("支付失败");
        assertEquals(0, storedAccount().getLevel());
        // orders.txt lies in the same directory as the SMS inbox named by the seal.sms.inbox
        // property.
        File orders = new File(new File(System.getProperty("seal.sms.inbox")).getParentFile(), "orders.txt");
        String kept = new String(Files.readAllBytes(orders.toPath()), StandardCharsets.UTF_8);
        // The trailing & keeps 60 from matching 600, and a member id of 12 from matching 123.
        assertTrue(kept.contains("total_amount=60&") && kept.contains("member_id=" + storedAccount().getId() + "&"));
        tap(recharge, R.id.setting_close_button_id);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
    }

    @Test
    public void paidOrderReadsTheAccountAgain() throws Exception {
        PaidForTests.answerPaid(true);
        RechargeActivity recharge = rechargeFromMineTab();
        choosePlan(recharge, 0);
        // Requiring tv_message passes over any dialog without that view and waits for the one
        // carrying the payment message.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.tv_message)).getText().toString().startsWith("支付成功"));
        done.findViewById(R.id.btn_ok).performClick();
        settle();
        // The success answer reaches only the app, so reading the account again still finds level
        // 0, while closing returns OK.
        assertEquals("a payment the server never saw makes no member", 0, storedAccount().getLevel());
        tap(recharge, R.id.setting_close_button_id);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }
}
