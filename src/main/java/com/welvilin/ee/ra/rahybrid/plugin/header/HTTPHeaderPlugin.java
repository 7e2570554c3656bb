/*
 * Holds a map of HTTP header names to values and exposes it through the header-injection
 * capability, under the fixed id "HTTPHeaderPlugin". The map can be given at construction or
 * replaced later through the setter. The getter hands back the same map object that was last
 * stored.
 */
package com.welvilin.ee.ra.rahybrid.plugin.header;

import com.welvilin.ee.ra.rahybrid.model.PluginConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;
import com.welvilin.ee.ra.rahybrid.plugin.capabilities.HTTPHeaderInjectable;

import java.util.Map;

/**
 * This plugin adds HTTP headers, given as a Map.
 */
public class HTTPHeaderPlugin extends Plugin implements HTTPHeaderInjectable {

    private Map<String, String> httpHeaders;

    /**
     * Constructor.
     *
     * @param config      PluginConfig
     * @param httpHeaders Map
     */
    public HTTPHeaderPlugin(PluginConfig config, Map<String, String> httpHeaders) {
        super(config);
        this.httpHeaders = httpHeaders;
    }

    /**
     * Constructor.
     *
     * @param config PluginConfig
     */
    public HTTPHeaderPlugin(PluginConfig config) {
        super(config);
        // Without a map, getHTTPHeaders returns null until setHTTPHeaders is called.
        httpHeaders = null;
    }

    @Override
    public Map<String, String> getHTTPHeaders() {
        return httpHeaders;
    }

    public void setHTTPHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    @Override
    public String getId() {
        return "HTTPHeaderPlugin";
    }
}
