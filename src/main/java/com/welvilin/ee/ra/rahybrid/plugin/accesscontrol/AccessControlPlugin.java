package com.welvilin.ee.ra.rahybrid.plugin.accesscontrol;

import android.net.Uri;

import com.welvilin.ee.ra.rahybrid.model.PluginConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Parameters: "accessWhitelist", comma-separated hosts the web view may open (a leading "*." also
 * takes sub-domains; none set: any http(s) or file URL); "intentWhitelist", comma-separated schemes
 * handed to other apps (none set: tel, mailto, sms). Refusals go to the listener.
 */
public class AccessControlPlugin extends Plugin {

    public interface AccessControlListener {
        void onFailIntentWhitelistForURL(AccessControlPlugin accessControlPlugin, String url);

        void onFailAccessWhitelistForURL(AccessControlPlugin accessControlPlugin, String url);
    }

    private final List<String> accessWhitelist;
    private final List<String> intentWhitelist;

    public AccessControlPlugin(PluginConfig config) {
        super(config);
        accessWhitelist = split(config == null ? null : config.getParameter("accessWhitelist"));
        List<String> intents = split(config == null ? null : config.getParameter("intentWhitelist"));
        intentWhitelist = intents.isEmpty() ? Arrays.asList("tel", "mailto", "sms") : intents;
    }

    private static List<String> split(String value) {
        List<String> items = new ArrayList<>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return items;
    }

    /** True for http, https and file URLs, the ones the web view opens itself. */
    public static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        scheme = scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
    }

    /** True for web URLs the web view may open: file URLs, and http(s) hosts in the whitelist. */
    public boolean isAccessAllowed(String url) {
        if (!isWebUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme()) || accessWhitelist.isEmpty()) {
            return true;
        }
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        for (String allowed : accessWhitelist) {
            if (allowed.startsWith("*.") ? host.endsWith(allowed.substring(1)) || host.equals(allowed.substring(2))
                    : host.equals(allowed)) {
                return true;
            }
        }
        return false;
    }

    /** True for non-web URLs whose scheme may be handed to another app. */
    public boolean isIntentAllowed(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && intentWhitelist.contains(scheme.toLowerCase(Locale.ROOT));
    }

    @Override
    public String getId() {
        return "AccessControlPlugin";
    }
}
