// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.main;

public class MoWanConfig {
    String appId;
    String clientKey;

    public static MoWanConfig create() { return new MoWanConfig(); }

    public MoWanConfig setAppId(String appId) { this.appId = appId; return this; }
    public MoWanConfig setClientKey(String clientKey) { this.clientKey = clientKey; return this; }
    public MoWanConfig setLogEnable(boolean logEnable) { return this; }
    public MoWanConfig setScreenType(int screenType) { return this; }
    public MoWanConfig build() { return this; }
}
