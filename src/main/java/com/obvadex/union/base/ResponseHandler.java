package com.obvadex.union.base;

/**
 * 接收服务器的响应内容，并把它填入结果。
 */
public interface ResponseHandler {
    void onResponse(String response);

    void fillResult(BaseResult result);
}
