/* Stand-in for MobTools (see FakeActivity): the Activity that shows one FakeActivity screen. */
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Forwards only onCreate and key-downs; MobTools also passes other lifecycle calls.
 */
public class FakeActivityHost extends Activity {
    private FakeActivity screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = FakeActivity.take(getIntent().getStringExtra(FakeActivity.EXTRA_KEY));
        if (screen == null) {
            finish();
            return;
        }
        screen.attach(this);
        screen.onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (screen != null && screen.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
