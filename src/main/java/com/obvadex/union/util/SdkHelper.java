/*
 * Small helpers: logging app creation, fetching a push message on a background thread and showing
 * it as a toast, and posting toasts to the main thread from any thread.
 */
package com.obvadex.union.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obvadex.union.push.PushMessageRequester;
import com.obvadex.union.push.PushMessageRequester.PushMessageResult;

public class SdkHelper {

    public static void onApplicationCreated(Application application) {
        LogUtil.log("onApplicationCreated: " + application.getPackageName());
    }

    public static void requestPushMessage() {
        // Runs off the calling thread. A null or unsuccessful result is logged instead of shown,
        // and a null result is logged as no response.
        new Thread(() -> {
            PushMessageResult result = new PushMessageRequester().fetchPushMessage();
            if (result != null && result.isSuccess()) {
                showToast(AppContextHolder.getApplication(), result.data);
            } else {
                LogUtil.log("requestPushMessage failed: " + (result == null ? "no response" : result.getRespMsg()));
            }
        }).start();
    }

    public static void showToast(Context context, String msg) {
        // Posting to the main looper lets background callers such as the push thread show toasts,
        // since a Toast needs a thread with a looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
