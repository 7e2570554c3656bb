/*
 * Stand-in for com.brinetec.android.plugin.net.callback.PluginCallback of the Brinetec payment plugin core,
 * which no file holds.
 */
package com.brinetec.android.plugin.net.callback;

public interface PluginCallback {
    void onExitFailure(Exception exception);

    void onExitSuccess(PluginResult result);
}
