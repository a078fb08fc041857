/*
 * Forwards the Android application lifecycle to an ApplicationLifecycle object. The base-context
 * hook creates it and hands it the context. onCreate and configuration changes are then passed on,
 * each after the framework's own handling.
 */
package com.mellanex.easygame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.obvadex.union.lifecycle.ApplicationLifecycle;

public class EgApplication extends Application {
    private ApplicationLifecycle lifecycle;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created here, not in onCreate, because attachBaseContext runs first, and the later
        // callbacks use this field.
        lifecycle = new ApplicationLifecycle(this);
        lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycle.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycle.onConfigurationChanged(newConfig);
    }
}
