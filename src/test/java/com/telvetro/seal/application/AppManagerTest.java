/*
 * Checks that AppManager's shared instance tracks added activities and finishes them either by
 * class or all at once, with activitysize following each step.
 */
package com.telvetro.seal.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * A second activity class lets the test tell finishing by class apart from the plain Activity.
     */
    public static class OtherActivity extends Activity {
    }

    @Test
    public void finishesByInstanceByClassAndAll() {
        AppManager manager = AppManager.getAppManager();
        // The manager is a singleton that may still hold activities from earlier tests, so it is
        // emptied first.
        manager.finishAllActivity();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(OtherActivity.class).create().get();
        Activity third = Robolectric.buildActivity(OtherActivity.class).create().get();
        manager.addActivity(first);
        manager.addActivity(second);
        manager.addActivity(third);
        assertEquals(3, manager.activitysize());

        // Finishing by class reaches both OtherActivity instances and removes them from the count,
        // leaving only the plain Activity (3 to 1).
        manager.finishActivity(OtherActivity.class);
        assertTrue(second.isFinishing() && third.isFinishing());
        assertFalse(first.isFinishing());
        assertEquals(1, manager.activitysize());

        manager.finishAllActivity();
        assertTrue(first.isFinishing());
        assertEquals(0, manager.activitysize());
    }
}
