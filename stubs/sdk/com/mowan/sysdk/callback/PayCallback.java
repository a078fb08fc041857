// Stand-in for the outside MoWan SDK: called members only.
package com.mowan.sysdk.callback;

public interface PayCallback {
    void onPaySuccess();

    void onPayFail(String msg);
}
