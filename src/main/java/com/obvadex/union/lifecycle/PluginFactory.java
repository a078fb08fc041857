/*
 * Builds SDK objects by reflection from class names in the config. Each named class needs a public
 * constructor taking a Context; any failure is logged and yields null.
 */
package com.obvadex.union.lifecycle;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.util.LogUtil;

public class PluginFactory {

    public static AbsSdkPlugin createSdkPlugin(Application app) {
        return create(app, SdkState.getConfig("plugin"), AbsSdkPlugin.class);
    }

    public static ISdkApplication createSdkApplication(Application app) {
        String className = SdkState.getConfig("application");
        // An empty or missing application entry returns null without logging. The plugin entry has
        // no such check, so a missing name is logged as a failure.
        return TextUtils.isEmpty(className) ? null : create(app, className, ISdkApplication.class);
    }

    /**
     * Returns the raw extension config value; app is not used.
     */
    public static String createExtension(Application app) { return SdkState.getConfig("extension"); }

    private static <T> T create(Context context, String className, Class<T> type) {
        try {
            // A class of the wrong type makes type.cast throw, which is caught like any other
            // failure.
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (Exception e) {
            LogUtil.log("cannot create " + className + ": " + e);
            return null;
        }
    }
}
