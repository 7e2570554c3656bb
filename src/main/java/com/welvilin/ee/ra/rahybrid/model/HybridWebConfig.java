package com.welvilin.ee.ra.rahybrid.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The container's JSON configuration, read with Gson. Its shape:
 * {"entries": {"<entry id>": "<url, may hold {param} placeholders>"},
 *  "plugins": {"<plugin class simple name>": {"<key>": "<value>"}},
 *  "bundle": {"webContentSyncConfig": {"remoteContentUrl": "..."},
 *             "webServerConfig": {"proxyConfigs": [{"path": "/api/", "url": "https://host/api/"}]}}}
 */
public class HybridWebConfig {
    public Map<String, String> entries = new HashMap<>();
    public Map<String, Map<String, String>> plugins = new HashMap<>();
    public Bundle bundle = new Bundle();

    public static class Bundle {
        public WebContentSyncConfig webContentSyncConfig = new WebContentSyncConfig();
        public WebServerConfig webServerConfig = new WebServerConfig();
    }

    public static class WebContentSyncConfig {
        public String remoteContentUrl;
    }

    public static class WebServerConfig {
        public List<ProxyConfig> proxyConfigs = new ArrayList<>();
    }

    /** Page requests whose path starts with path are sent to url followed by the rest of the path. */
    public static class ProxyConfig {
        public String path;
        public String url;
    }
}
