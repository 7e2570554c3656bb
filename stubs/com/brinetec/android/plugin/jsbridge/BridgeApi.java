/*
 * Stand-in for com.brinetec.android.plugin.jsbridge.BridgeApi of the Brinetec payment plugin core, which no
 * file holds: marks the class whose static methods the plugin pages call under JsBridge.JSBRIDGENAME.
 */
package com.brinetec.android.plugin.jsbridge;

public interface BridgeApi {
}
