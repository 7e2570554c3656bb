/*
 * Supplies a HarmonyNetworkReachabilityManager by passing an Otto event Bus and a
 * ReachabilityMonitor to HarmonyUIModule.providesNetworkReachabilityHandler. get() hands the
 * stored module and providers to provideInstance, which resolves the Bus before the monitor and
 * calls proxyProvidesNetworkReachabilityHandler, where a null module result is rejected. No
 * instance is kept, so every get() resolves both providers and calls the module anew.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HarmonyUIModule_ProvidesNetworkReachabilityHandlerFactory implements Factory<HarmonyNetworkReachabilityManager> {
  private final HarmonyUIModule module;

  /**
   * Provider for the Otto Bus passed to the module method, resolved on each get().
   */
  private final Provider<Bus> busProvider;

  private final Provider<ReachabilityMonitor> monitorProvider;

  public HarmonyUIModule_ProvidesNetworkReachabilityHandlerFactory(
      HarmonyUIModule module,
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> monitorProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public HarmonyNetworkReachabilityManager get() {
    return provideInstance(
        module, busProvider, monitorProvider);
  }

  public static HarmonyNetworkReachabilityManager provideInstance(
      HarmonyUIModule module,
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> monitorProvider) {
      // Arguments are evaluated left to right, so busProvider.get() runs before
      // monitorProvider.get().
      return proxyProvidesNetworkReachabilityHandler(
          module, busProvider.get(), monitorProvider.get());
  }

  public static HarmonyUIModule_ProvidesNetworkReachabilityHandlerFactory create(
      HarmonyUIModule module,
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> monitorProvider) {
    return new HarmonyUIModule_ProvidesNetworkReachabilityHandlerFactory(module, busProvider, monitorProvider);
  }

  public static HarmonyNetworkReachabilityManager proxyProvidesNetworkReachabilityHandler(
      HarmonyUIModule instance,
      Bus bus,
      ReachabilityMonitor monitor) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.providesNetworkReachabilityHandler(bus, monitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
