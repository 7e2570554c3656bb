package com.welvilin.ee.ra.rahybrid.coordinator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.welvilin.ee.ra.rahybrid.CallbackHandler;
import com.welvilin.ee.ra.rahybrid.fragment.HybridFragment;
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;
import com.welvilin.ee.ra.rahybrid.plugin.accesscontrol.AccessControlPlugin;
import com.welvilin.ee.ra.rahybrid.plugin.capabilities.HTTPHeaderInjectable;
import com.welvilin.ee.ra.rahybrid.plugin.capabilities.WebMessageReceivable;
import com.welvilin.ee.ra.rahybrid.util.RAHybridLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ties a HybridWebConfig, its plugins and the HybridFragment showing the page. An entry's URL comes
 * from HybridWebConfig.entries: each load parameter replaces its {name} placeholder there, or is
 * added as a query parameter when the URL has none.
 */
public class HybridCoordinator {
    private static final String TAG = "HybridCoordinator";

    private final HybridWebConfig config;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final AccessControlPlugin.AccessControlListener accessControlListener;
    private final HybridFragment hybridFragment = new HybridFragment();

    public HybridCoordinator(HybridWebConfig config, List<Plugin> plugins,
                             AccessControlPlugin.AccessControlListener accessControlListener) {
        this.config = config;
        this.accessControlListener = accessControlListener;
        for (Plugin plugin : plugins) {
            this.plugins.put(plugin.getId(), plugin);
        }
        hybridFragment.setCoordinator(this);
    }

    public Plugin getPlugin(String id) {
        return plugins.get(id);
    }

    public Fragment getHybridFragment() {
        return hybridFragment;
    }

    public HybridWebConfig getConfig() {
        return config;
    }

    public void load(String entryId, Map<String, String> params) {
        String url = resolveUrl(entryId, params);
        if (url == null) {
            RAHybridLog.e(TAG, "no entry " + entryId);
            return;
        }
        hybridFragment.loadUrl(url);
    }

    /** The URL of the entry with the parameters applied, or null for an unknown entry. */
    public String resolveUrl(String entryId, Map<String, String> params) {
        String url = config.entries == null ? null : config.entries.get(entryId);
        if (url == null) {
            return null;
        }
        Map<String, String> query = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String placeholder = "{" + param.getKey() + "}";
                if (url.contains(placeholder)) {
                    url = url.replace(placeholder, param.getValue() == null ? "" : param.getValue());
                } else {
                    query.put(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
        }
        if (query.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : query.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** The headers of every HTTPHeaderInjectable plugin, later plugins winning. */
    public Map<String, String> getHTTPHeaders() {
        Map<String, String> headers = new HashMap<>();
        for (Plugin plugin : plugins.values()) {
            if (plugin instanceof HTTPHeaderInjectable) {
                Map<String, String> pluginHeaders = ((HTTPHeaderInjectable) plugin).getHTTPHeaders();
                if (pluginHeaders != null) {
                    headers.putAll(pluginHeaders);
                }
            }
        }
        return headers;
    }

    /**
     * Decides a navigation of the page: false lets the web view open it. A web URL outside the access
     * whitelist, or another scheme outside the intent whitelist, is refused and reported to the
     * listener; another scheme inside it is handed to the app that takes it. Both give true.
     */
    public boolean overrideNavigation(Activity activity, String url) {
        AccessControlPlugin accessControl = (AccessControlPlugin) plugins.get("AccessControlPlugin");
        if (accessControl == null) {
            return false;
        }
        if (AccessControlPlugin.isWebUrl(url)) {
            if (accessControl.isAccessAllowed(url)) {
                return false;
            }
            if (accessControlListener != null) {
                accessControlListener.onFailAccessWhitelistForURL(accessControl, url);
            }
            return true;
        }
        if (!accessControl.isIntentAllowed(url)) {
            if (accessControlListener != null) {
                accessControlListener.onFailIntentWhitelistForURL(accessControl, url);
            }
            return true;
        }
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                RAHybridLog.e(TAG, "cannot open " + url + ": " + e);
            }
        }
        return true;
    }

    /** Hands a message the page posted to the plugin handler registered under its name. */
    @SuppressWarnings("unchecked")
    public void dispatchMessage(String name, String id, String details) {
        for (Plugin plugin : plugins.values()) {
            if (!(plugin instanceof WebMessageReceivable)) {
                continue;
            }
            Map<String, CallbackHandler> handlers = ((WebMessageReceivable) plugin).getWebMessageHandlers();
            CallbackHandler handler = handlers == null ? null : handlers.get(name);
            if (handler != null) {
                try {
                    handler.onMessage(id, details);
                } catch (RuntimeException e) {
                    handler.onError(name, e);
                }
                return;
            }
        }
        RAHybridLog.e(TAG, "no handler for message " + name);
    }
}
