package com.welvilin.ee.ra.rahybrid.plugin.capabilities;

import com.welvilin.ee.ra.rahybrid.CallbackHandler;

import java.util.Map;

/**
 * A plugin handling messages the page posts, by message name.
 */
public interface WebMessageReceivable {
    String getId();

    Map<String, CallbackHandler> getWebMessageHandlers();
}
