/*
 * Assembles the hybrid container's coordinators. makeCoordinator turns a config and a list of
 * plugin classes into the plugin list for HybridCoordinator. makeContentBundleCoordinator first
 * reads the config as JSON from a stream. Both rely on HybridWebConfig, whose plugins map supplies
 * each plugin's settings by simple class name through pluginConfig.
 */
package com.welvilin.ee.ra.rahybrid.hybridFactory;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.welvilin.ee.ra.rahybrid.contentbundle.ContentBundleCoordinator;
import com.welvilin.ee.ra.rahybrid.coordinator.HybridCoordinator;
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig;
import com.welvilin.ee.ra.rahybrid.model.PluginConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;
import com.welvilin.ee.ra.rahybrid.plugin.accesscontrol.AccessControlPlugin;
import com.welvilin.ee.ra.rahybrid.util.RAHybridLog;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A coordinator always gets an AccessControlPlugin, then one plugin per given class, built through
 * its (PluginConfig) constructor with HybridWebConfig.plugins[simple class name]; a class that
 * cannot be built is left out.
 */
public final class HybridFactory {
    private static final String TAG = "HybridFactory";

    private HybridFactory() {
    }

    public static HybridCoordinator makeCoordinator(Activity activity, HybridWebConfig config,
                                                    List<Class<? extends Plugin>> pluginClasses,
                                                    AccessControlPlugin.AccessControlListener accessControlListener) {
        List<Plugin> plugins = new ArrayList<>();
        // Always first in the list, and built even for a null config, which gives it empty
        // settings.
        plugins.add(new AccessControlPlugin(pluginConfig(config, AccessControlPlugin.class)));
        if (pluginClasses != null) {
            for (Class<? extends Plugin> pluginClass : pluginClasses) {
                // Skipping AccessControlPlugin keeps a single access-control instance; any other
                // class listed twice is built twice.
                if (pluginClass == null || pluginClass == AccessControlPlugin.class) {
                    continue;
                }
                try {
                    // Needs a public constructor taking exactly PluginConfig. A missing
                    // constructor, an abstract class or a constructor that throws all land in the
                    // catch.
                    plugins.add(pluginClass.getConstructor(PluginConfig.class).newInstance(pluginConfig(config, pluginClass)));
                } catch (Exception e) {
                    RAHybridLog.e(TAG, "cannot build plugin " + pluginClass.getName() + ": " + e);
                }
            }
        }
        return new HybridCoordinator(config, plugins, accessControlListener);
    }

    /** Null when the configuration cannot be read. The stream is closed. */
    public static ContentBundleCoordinator makeContentBundleCoordinator(Context context, InputStream configStream,
                                                                        File contentDirectory) {
        HybridWebConfig config;
        // Closing the reader also closes the stream, on success and on failure. A null stream
        // fails in the reader's constructor and is caught below, so the result is null.
        try (Reader reader = new InputStreamReader(configStream, StandardCharsets.UTF_8)) {
            // Keys absent from the JSON keep the field initializers, and an empty document yields
            // null.
            config = new Gson().fromJson(reader, HybridWebConfig.class);
        } catch (Exception e) {
            RAHybridLog.e(TAG, "cannot read hybrid config: " + e);
            return null;
        }
        return config == null ? null : new ContentBundleCoordinator(context, config, contentDirectory);
    }

    private static PluginConfig pluginConfig(HybridWebConfig config, Class<? extends Plugin> pluginClass) {
        // Two plugin classes with the same simple name in different packages read the same
        // settings.
        return new PluginConfig(config == null || config.plugins == null ? null
                : config.plugins.get(pluginClass.getSimpleName()));
    }
}
