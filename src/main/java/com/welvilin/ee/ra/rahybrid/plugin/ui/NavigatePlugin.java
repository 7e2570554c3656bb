/*
 * Links five named web messages to calls on a single listener, so navigation and tracking commands
 * reach that listener. getWebMessageHandlers builds a fresh name-to-handler map on each call. Each
 * handler reads the listener field only when its message arrives, not when the map is built. The
 * listener must be set through setNavigatePluginListener before any message is delivered, because
 * the handlers call it directly.
 */
package com.welvilin.ee.ra.rahybrid.plugin.ui;

import com.welvilin.ee.ra.rahybrid.CallbackHandler;
import com.welvilin.ee.ra.rahybrid.model.PluginConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;
import com.welvilin.ee.ra.rahybrid.plugin.capabilities.WebMessageReceivable;

import java.util.HashMap;
import java.util.Map;

/**
 * This plugin forwards navigation and tracking commands received as web messages to a listener.
 */
public class NavigatePlugin extends Plugin implements WebMessageReceivable {

    /**
     * Null until setNavigatePluginListener runs. The handlers read this field when a message
     * arrives, so replacing it also redirects messages from handlers that were built earlier.
     */
    private NavigatePluginListener navigatePluginListener;

    /**
     * Constructor.
     *
     * @param config PluginConfig
     */
    public NavigatePlugin(PluginConfig config) {
        super(config);
    }

    public void setNavigatePluginListener(NavigatePluginListener navigatePluginListener) {
        this.navigatePluginListener = navigatePluginListener;
    }

    @Override
    public Map<String, CallbackHandler> getWebMessageHandlers() {
        Map<String, CallbackHandler> handlers = new HashMap<>();

        // Both goto handlers ignore the message id and its details, and signal the listener with
        // no arguments.
        CallbackHandler<String> gotoCreatePartyHandler = new CallbackHandler<String>() {
            @Override
            public void onMessage(String id, String details) {
                navigatePluginListener.onReceivedGotoCreatePartyCommand();
            }
        };

        CallbackHandler<String> gotoPrizeRecordHandler = new CallbackHandler<String>() {
            @Override
            public void onMessage(String id, String details) {
                navigatePluginListener.onReceivedGotoPrizeRecordCommand();
            }
        };

        // The route and tracking handlers pass id and details through unchanged for the listener
        // to interpret.
        CallbackHandler<String> routeHandler = new CallbackHandler<String>() {
            @Override
            public void onMessage(String id, String details) {
                navigatePluginListener.onReceivedRouteCommand(id, details);
            }
        };

        CallbackHandler<String> trackActionHandler = new CallbackHandler<String>() {
            @Override
            public void onMessage(String id, String details) {
                navigatePluginListener.onReceivedTrackActionCommand(id, details);
            }
        };

        CallbackHandler<String> trackStateHandler = new CallbackHandler<String>() {
            @Override
            public void onMessage(String id, String details) {
                navigatePluginListener.onReceivedTrackStateCommand(id, details);
            }
        };

        // Keys are the message names the handlers answer to. All five keys are distinct, so the
        // returned map holds five entries.
        handlers.put("gotoCreateParty", gotoCreatePartyHandler);
        handlers.put("gotoPrizeRecord", gotoPrizeRecordHandler);
        handlers.put("route", routeHandler);
        handlers.put("trackAction", trackActionHandler);
        handlers.put("trackState", trackStateHandler);

        return handlers;
    }

    @Override
    public String getId() {
        return "NavigatePlugin";
    }

    public interface NavigatePluginListener {

        void onReceivedGotoCreatePartyCommand();

        void onReceivedGotoPrizeRecordCommand();

        void onReceivedRouteCommand(String id, String details);

        void onReceivedTrackActionCommand(String id, String details);

        void onReceivedTrackStateCommand(String id, String details);
    }
}
