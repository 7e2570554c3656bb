/*
 * Builds NetworkConnectMonitor for Dagger. get and the static provideInstance both pull a
 * HarmonyNetworkReachabilityManager from the provider and pass it to the constructor, and create
 * wraps a provider in a new factory. The factory caches nothing, so every get call builds a new
 * monitor.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectMonitor_Factory implements Factory<NetworkConnectMonitor> {
  private final Provider<HarmonyNetworkReachabilityManager> networkHandlerProvider;

  public NetworkConnectMonitor_Factory(
      Provider<HarmonyNetworkReachabilityManager> networkHandlerProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
  }

  @Override
  public NetworkConnectMonitor get() {
    return provideInstance(networkHandlerProvider);
  }

  public static NetworkConnectMonitor provideInstance(
      Provider<HarmonyNetworkReachabilityManager> networkHandlerProvider) {
    return new NetworkConnectMonitor(networkHandlerProvider.get());
  }

  public static NetworkConnectMonitor_Factory create(
      Provider<HarmonyNetworkReachabilityManager> networkHandlerProvider) {
    return new NetworkConnectMonitor_Factory(networkHandlerProvider);
  }
}
