// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.callback;

public interface PayCallback {
    void onPaySuccess();

    void onPayFail(String msg);
}
