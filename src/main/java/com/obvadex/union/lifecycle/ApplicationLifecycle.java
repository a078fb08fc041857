/*
 * Drives the union SDK's startup from an Application's lifecycle callbacks. The constructor
 * records the Application and creates the optional ISdkApplication proxy, and attachBaseContext,
 * onCreate and onConfigurationChanged forward to it. onCreate builds the SDK plugin and extension
 * and stores them with the application in SdkState. It then lets the proxy and plugin run their
 * own create hooks, and finally requests push messages when enabled.
 */
package com.obvadex.union.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.util.AppContextHolder;
import com.obvadex.union.util.LogUtil;
import com.obvadex.union.util.SdkHelper;
import com.obvadex.union.util.ValueUtils;

public class ApplicationLifecycle {
    private Application application;
    private ISdkApplication sdkApplication;

    public ApplicationLifecycle(Application app){
        application = app;
        AppContextHolder.setApplication(application);
        // May be null; each forwarding method checks for this before calling it.
        sdkApplication = PluginFactory.createSdkApplication(application);
    }
    public void setApplication(Application application) {
        this.application = application;
        AppContextHolder.setApplication(application);
    }

    /**
     * 初始化上下文对象
     */
    public void attachBaseContext(Context base) {
        Log.d("egsdk", "EgApplication.attachBaseContext");
        if (sdkApplication != null) {
            // The stored application is passed to the proxy, not the base argument.
            sdkApplication.onProxyAttachBaseContext(application);
        }

    }

    public void onCreate() {
        Log.d("egsdk", "EgApplication.onCreate");
        initApplication();
    }


    /**
     * 初始化sdk的application。
     */
    void initApplication() {
        Log.d("egsdk", "EgApplication.initEgApplication.");
        AppRegistry.getInstance().register(application);
        if (application == null) {
            throw new IllegalArgumentException("app is null.");
        }
        Log.d("egsdk", "--currentUsdkVer=" + SdkState.getCurrentSdkVersion() + ", cpUsdkVer=" + SdkState.getCpSdkVersion(application));
        AbsSdkPlugin sdkPlugin = PluginFactory.createSdkPlugin(application);
        // SdkState is filled before the proxy and plugin hooks run, so those hooks can read the
        // plugin, application and extension from it.
        SdkState.setInitFlag(true);
        SdkState.setApplication(application);
        SdkState.setSdkPlugin(sdkPlugin);
        SdkState.setExtension(PluginFactory.createExtension(application));

        if (sdkApplication != null) {
            sdkApplication.onProxyCreate();
        }

        if (sdkPlugin != null) {
            sdkPlugin.onApplicationCreate(application);
        }

        //初始化完成。
        if (SdkState.isInitSuccess()) {
            LogUtil.log("EgSDK.initEgApplication->sdk初始化成功.");
        } else {
            LogUtil.log("EgSDK.initEgApplication->sdk初始化失败.");
        }

        // Push messages are requested only after initialization and its log, and only when
        // ValueUtils.isEnabled accepts the push setting.
        requestPushMessageIfNeeded();
        SdkHelper.onApplicationCreated(application);
    }


    /**
     * 配置改变时
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("egsdk", "EgApplication.onConfigurationChanged");
        if (sdkApplication != null) {
            sdkApplication.onProxyConfigurationChanged(newConfig);
        }

    }


    private static void requestPushMessageIfNeeded() {
        if (ValueUtils.isEnabled(SdkState.getPushSetting())) {
            LogUtil.log("--requestPushMessage");
            SdkHelper.requestPushMessage();
        }
    }


}
