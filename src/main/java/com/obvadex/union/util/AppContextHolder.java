/*
 * Static slot for the Application. SdkState.getConfig and push toasts read it, so it must be set
 * before either runs.
 */
package com.obvadex.union.util;

import android.app.Application;

public class AppContextHolder {
    private static Application application;

    public static Application getApplication() { return application; }
    public static void setApplication(Application app) { application = app; }
}
