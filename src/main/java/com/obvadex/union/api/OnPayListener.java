/*
 * Called by AbsSdkPlugin's notifyPay helpers with success or a failure message.
 */
package com.obvadex.union.api;

public interface OnPayListener {
    void onPaySuccess();

    void onPayFailed(String msg);
}
