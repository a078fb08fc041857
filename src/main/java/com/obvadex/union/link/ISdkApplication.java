/*
 * Implemented by the class named under application in the config, which PluginFactory builds. The
 * three methods mirror the Application callbacks.
 */
package com.obvadex.union.link;

import android.content.Context;
import android.content.res.Configuration;

public interface ISdkApplication {
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
