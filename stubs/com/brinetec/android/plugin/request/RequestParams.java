/*
 * Stand-in for com.brinetec.android.plugin.request.RequestParams of the Brinetec payment plugin core, which no
 * file holds: the headers, mode, timeout (seconds) and named parameters of one plugin request.
 */
package com.brinetec.android.plugin.request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers;
    private final int mode;
    private final int timeout;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams(Map<String, String> headers, int mode, int timeout) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.mode = mode;
        this.timeout = timeout;
    }

    public RequestParams(int mode, int timeout) {
        this(null, mode, timeout);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getMode() {
        return mode;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void addParams(Map<String, String> extra) {
        params.putAll(extra);
    }
}
