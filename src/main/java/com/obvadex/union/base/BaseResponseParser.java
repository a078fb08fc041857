/*
 * Two-step handler: onResponse stores the raw body, then fillResult casts the result to T and
 * passes it with that body to parse.
 */
package com.obvadex.union.base;

public abstract class BaseResponseParser<T extends BaseResult> implements ResponseHandler {
    private String response;

    @Override
    public void onResponse(String response) { this.response = response; }

    @Override
    @SuppressWarnings("unchecked")
    public void fillResult(BaseResult result) { parse((T) result, response); }

    protected abstract void parse(T parseResult, String response_data);
}
