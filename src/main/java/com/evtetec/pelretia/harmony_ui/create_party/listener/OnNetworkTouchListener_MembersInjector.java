/*
 * Sets the monitor and reachabilityManager fields directly on the listener, which is why those
 * fields are non-private.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;

public final class OnNetworkTouchListener_MembersInjector {
  public static void injectMonitor(OnNetworkTouchListener instance, NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  public static void injectReachabilityManager(OnNetworkTouchListener instance,
      HarmonyNetworkReachabilityManager reachabilityManager) {
    instance.reachabilityManager = reachabilityManager;
  }
}
