/*
 * Base for server requests: subclasses supply the target URL, usually the inherited url field, and
 * callers attach the parameter tables that RequestExecutor sends.
 */
package com.obvadex.union.base;

import com.obvadex.union.lifecycle.SdkState;

import java.util.ArrayList;
import java.util.Hashtable;

// url 取自配置中的服务器地址
public abstract class BaseRequest {
    /**
     * Evaluated when each request is constructed; if the config cannot be read, it is an empty
     * string.
     */
    protected String url = SdkState.getConfig("server");
    private ArrayList<Hashtable<String, Object>> params;

    public abstract String getUrl();

    public ArrayList<Hashtable<String, Object>> getParams() { return params; }
    public void setParams(ArrayList<Hashtable<String, Object>> params) { this.params = params; }
}
