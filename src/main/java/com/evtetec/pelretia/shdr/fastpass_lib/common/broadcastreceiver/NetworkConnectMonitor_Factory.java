/*
 * Supplies NetworkConnectMonitor instances to Dagger by reading a Context and a reachability
 * manager from providers. create wraps the two providers, and get delegates to the static
 * provideInstance.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver;

import android.content.Context;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectMonitor_Factory implements Factory<NetworkConnectMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider;

  public NetworkConnectMonitor_Factory(Provider<Context> contextProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
  }

  @Override
  public NetworkConnectMonitor get() {
    return provideInstance(contextProvider, networkHandlerProvider);
  }

  /**
   * Reads each provider once and builds a new monitor on every call. Keeping a single instance is
   * left to whatever scopes this binding. The static form lets callers build a monitor without a
   * factory object.
   */
  public static NetworkConnectMonitor provideInstance(Provider<Context> contextProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider) {
    return new NetworkConnectMonitor(contextProvider.get(), networkHandlerProvider.get());
  }

  public static NetworkConnectMonitor_Factory create(Provider<Context> contextProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider) {
    return new NetworkConnectMonitor_Factory(contextProvider, networkHandlerProvider);
  }
}
