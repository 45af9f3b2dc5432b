/*
 * Starts the main screen under Robolectric on a fixed 360x640dp xxhdpi screen with native
 * graphics, so that drawing produces real pixels. It checks the tab bar, then renders the whole
 * window into a bitmap and saves it as a PNG.
 */
package com.telvetro.seal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioGroup;

import com.telvetro.seal.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: Robolectric is its host. Launches MainActivity as a device would, lets
 * its first requests come back from the replacement server, and writes a picture of the first
 * screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    @Test
    public void mainScreenOpensWithItsTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of a 100 ms real sleep followed by draining the main looper give about two
        // seconds for background work to post its answers, and for those answers to run before the
        // checks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        RadioGroup tabs = activity.findViewById(R.id.rg_tabs);
        // The tab group holds five buttons, the new-home tab is selected at start, and the view
        // hmb1 is on screen.
        assertEquals(5, tabs.getChildCount());
        assertEquals(R.id.rb_newhome, tabs.getCheckedRadioButtonId());
        assertTrue(activity.findViewById(R.id.hmb1).isShown());

        View root = activity.getWindow().getDecorView();
        // The decor view already has its size because setup() laid it out, so the bitmap matches
        // the window.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The "target" directory must already exist relative to the working directory, or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
