/*
 * Stand-in for MobTools' FakeActivity, which no registry serves: a screen object that is shown
 * inside a host Activity of this stand-in's (FakeActivityHost). show() starts the host, which
 * hands itself to the screen as "activity", runs its onCreate and forwards its key events.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FakeActivity {
    static final String EXTRA_KEY = "com.mob.tools.FakeActivity.key";
    private static final Map<String, FakeActivity> PENDING = new HashMap<>();
    private static int counter;

    protected Activity activity;

    public void show(Context context, Intent intent) {
        String key;
        synchronized (PENDING) {
            key = String.valueOf(++counter);
            PENDING.put(key, this);
        }
        Intent host = new Intent(context, FakeActivityHost.class);
        if (intent != null) {
            host.putExtras(intent);
        }
        host.putExtra(EXTRA_KEY, key);
        if (!(context instanceof Activity)) {
            host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(host);
    }

    static FakeActivity take(String key) {
        synchronized (PENDING) {
            return PENDING.remove(key);
        }
    }

    void attach(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
    }

    /** Returns true when the key was handled; otherwise the host handles it as usual. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public View findViewById(int id) {
        return activity == null ? null : activity.findViewById(id);
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }
}
