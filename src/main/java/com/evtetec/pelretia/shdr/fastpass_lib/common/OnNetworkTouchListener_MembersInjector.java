/*
 * Assigns the two injected fields of an OnNetworkTouchListener. This works only because those
 * fields are package-private and this class sits in the same package.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;

public final class OnNetworkTouchListener_MembersInjector {
  public static void injectMonitor(OnNetworkTouchListener instance, NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  public static void injectReachabilityManager(OnNetworkTouchListener instance,
      DLRFastPassNetworkReachabilityManager reachabilityManager) {
    instance.reachabilityManager = reachabilityManager;
  }
}
