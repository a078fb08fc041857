// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.callback;

public interface SwitchAccountCallback {
    void onSwitchAccount();
}
