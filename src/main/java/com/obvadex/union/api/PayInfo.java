/*
 * Carries one payment string from the game to a plugin's pay method.
 */
package com.obvadex.union.api;

public class PayInfo {
    private String serverPayData;

    public String getServerPayData() { return serverPayData; }
    public void setServerPayData(String serverPayData) { this.serverPayData = serverPayData; }
}
