// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.callback;

import com.mowan.sysdk.entity.UserInfo;

public interface LoginCallback {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginCancel();
}
