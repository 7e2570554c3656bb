package com.welvilin.ee.ra.rahybrid.plugin;

import com.welvilin.ee.ra.rahybrid.model.PluginConfig;

/**
 * The base of the container's plugins, built through their (PluginConfig) constructor.
 */
public abstract class Plugin {
    protected final PluginConfig config;

    public Plugin(PluginConfig config) {
        this.config = config;
    }

    /** The id the plugin is found under (HybridCoordinator.getPlugin). */
    public abstract String getId();
}
