package com.welvilin.ee.ra.rahybrid.model;

import java.util.Collections;
import java.util.Map;

/**
 * The settings a plugin is built with (HybridWebConfig.plugins, by plugin class name).
 */
public class PluginConfig {
    private final Map<String, String> parameters;

    public PluginConfig(Map<String, String> parameters) {
        this.parameters = parameters == null ? Collections.<String, String>emptyMap() : parameters;
    }

    /** The value for key, or null. */
    public String getParameter(String key) {
        return parameters.get(key);
    }
}
