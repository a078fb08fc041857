/*
 * Static hub of SDK state. On the first getConfig call it loads egsdk_config.json from the app's
 * assets and caches it. It also holds the plugin, init flag, application and extension set by
 * startup code. AppContextHolder must hold the application before the first config read. Otherwise
 * the read fails and an empty config is cached for the rest of the process.
 */
package com.obvadex.union.lifecycle;

import android.app.Application;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.util.AppContextHolder;
import com.obvadex.union.util.LogUtil;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

// 唯一读取并保存配置的地方
public class SdkState {
    private static final String SDK_VERSION = "1.0.0";
    private static JSONObject config;
    private static boolean initFlag;
    private static Application application;
    private static AbsSdkPlugin sdkPlugin;
    private static String extension;

    /**
     * Returns the key's value as text, or an empty string when the key is missing. optString also
     * turns numbers into text, so orientation 1 gives "1".
     */
    public static String getConfig(String key) {
        if (config == null) {
            try {
                InputStream in = AppContextHolder.getApplication().getAssets().open("egsdk_config.json");
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                in.close();
            } catch (Exception e) {
                LogUtil.log("cannot read the config: " + e);
                // The empty object stays cached, so the file is never retried and every key yields
                // an empty string.
                config = new JSONObject();
            }
        }
        return config.optString(key);
    }

    public static String getCurrentSdkVersion() { return SDK_VERSION; }
    /**
     * app is unused; the value comes only from the config.
     */
    public static String getCpSdkVersion(Application app) { return getConfig("cpSdkVersion"); }
    public static String getPushSetting() { return getConfig("push"); }
    public static void setInitFlag(boolean flag) { initFlag = flag; }
    public static void setApplication(Application app) { application = app; }
    public static void setSdkPlugin(AbsSdkPlugin plugin) { sdkPlugin = plugin; }
    public static AbsSdkPlugin getSdkPlugin() { return sdkPlugin; }
    public static void setExtension(String ext) { extension = ext; }
    /**
     * Counts as initialised only when the flag is set and a plugin is present.
     */
    public static boolean isInitSuccess() { return initFlag && sdkPlugin != null; }
}
