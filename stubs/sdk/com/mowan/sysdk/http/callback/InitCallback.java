// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.http.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(String msg);
}
