package com.telvetro.seal.application;

import android.app.Application;

import com.telvetro.seal.db.DatabaseManager;

/**
 * The app's Application: opens the app's database for DatabaseManager at start.
 */
public class SealApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseManager.init(this);
    }
}
