/*
 * Receives a raw reply body, then writes what it parsed into a result.
 */
package com.obvadex.union.base;

public interface ResponseHandler {
    void onResponse(String response);

    void fillResult(BaseResult result);
}
