package com.welvilin.ee.ra.rahybrid.plugin.capabilities;

import java.util.Map;

/**
 * A plugin whose headers go with every page load.
 */
public interface HTTPHeaderInjectable {
    String getId();

    Map<String, String> getHTTPHeaders();
}
