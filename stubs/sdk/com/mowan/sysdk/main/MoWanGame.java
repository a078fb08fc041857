// Stand-in for the outside MoWan SDK.
// Pay always answers unpaid.
package com.mowan.sysdk.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.mowan.sysdk.callback.*;
import com.mowan.sysdk.entity.*;
import com.mowan.sysdk.http.callback.InitCallback;

import java.util.UUID;

public class MoWanGame {
    private static final String TAG = "MoWanGame";
    private static SwitchAccountCallback switchAccountCallback;

    public static void init(Activity activity, MoWanConfig config, InitCallback callback) {
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.clientKey)) {
            callback.onFailed("appid or clientkey is empty");
        } else {
            callback.onSuccess();
        }
    }

    public static void registerSwitchAccountCallback(SwitchAccountCallback callback) {
        switchAccountCallback = callback;
    }

    public static void login(Activity activity, final LoginCallback callback) {
        final EditText account = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(account)
                .setPositiveButton("Login", (dialog, which) ->
                        callback.onLoginSuccess(new UserInfo(account.getText().toString(), UUID.randomUUID().toString())))
                .setNegativeButton("Cancel", (dialog, which) -> callback.onLoginCancel())
                .setNeutralButton("Switch account", (dialog, which) -> switchAccountCallback.onSwitchAccount())
                .show();
    }

    public static void pay(Activity activity, PayParams params, PayCallback callback) {
        callback.onPayFail("unpaid");
    }

    public static void exitGame(Activity activity) { activity.finish(); }

    public static void submitRoleInfo(Activity activity, RoleInfo roleInfo) {
        Log.i(TAG, "submitRoleInfo " + activity.getClass().getSimpleName() + " " + roleInfo);
    }

    public static void onDestroyed(Activity activity) {
        Log.i(TAG, "onDestroyed " + activity.getClass().getSimpleName());
    }
}
