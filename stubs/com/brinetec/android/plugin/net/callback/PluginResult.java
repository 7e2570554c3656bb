/*
 * Stand-in for com.brinetec.android.plugin.net.callback.PluginResult of the Brinetec payment plugin core,
 * which no file holds: the answer to a plugin request.
 */
package com.brinetec.android.plugin.net.callback;

public class PluginResult {
}
