/*
 * Process-wide singleton that records the most recently resumed activity by listening to the
 * application's activity callbacks. Plugins read that activity through getCurrentActivity.
 * Tracking starts only once register has been called with a non-null application, and a null
 * argument is silently ignored.
 */
package com.obvadex.union.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppRegistry implements Application.ActivityLifecycleCallbacks {
    private static final AppRegistry INSTANCE = new AppRegistry();
    /**
     * Null until the first onActivityResumed after registration; that callback is the only one
     * that changes it.
     */
    private Activity currentActivity;

    public static AppRegistry getInstance() { return INSTANCE; }

    public void register(Application app) {
        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() { return currentActivity; }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityStarted(Activity activity) {}
    @Override
    public void onActivityResumed(Activity activity) { currentActivity = activity; }

    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}
}
