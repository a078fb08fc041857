/*
 * Success flag and message shared by parsed replies. Success starts false, so a parser sets it
 * only on success.
 */
package com.obvadex.union.base;

public class BaseResult {
    private boolean success;
    private String msg;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getRespMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
