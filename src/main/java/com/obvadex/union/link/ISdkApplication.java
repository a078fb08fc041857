package com.obvadex.union.link;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道的 Application 代理，由宿主 Application 的回调转发。
 */
public interface ISdkApplication {
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
