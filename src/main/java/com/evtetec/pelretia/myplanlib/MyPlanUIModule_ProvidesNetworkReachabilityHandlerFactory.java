/*
 * Builds a MyPlanNetworkReachabilityManager from an Otto event Bus and a ReachabilityMonitor
 * through MyPlanUIModule.providesNetworkReachabilityHandler. The create method stores the module
 * and both providers. Every get call resolves the bus and then the monitor, passes both to the
 * module and throws on a null result. Nothing is cached here, so each call invokes the module
 * afresh.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvidesNetworkReachabilityHandlerFactory implements Factory<MyPlanNetworkReachabilityManager> {
  private final MyPlanUIModule module;

  /**
   * Supplies the event bus passed to the module on each get.
   */
  private final Provider<Bus> busProvider;

  /**
   * Supplies the reachability monitor passed to the module on each get, always after the bus has
   * been resolved.
   */
  private final Provider<ReachabilityMonitor> monitorProvider;

  public MyPlanUIModule_ProvidesNetworkReachabilityHandlerFactory(MyPlanUIModule module,
      Provider<Bus> busProvider, Provider<ReachabilityMonitor> monitorProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public MyPlanNetworkReachabilityManager get() {
    return provideInstance(module, busProvider, monitorProvider);
  }

  public static MyPlanNetworkReachabilityManager provideInstance(MyPlanUIModule module,
      Provider<Bus> busProvider, Provider<ReachabilityMonitor> monitorProvider) {
    // The bus is resolved before the monitor, so an exception from the bus provider means the
    // monitor provider is never called.
    return proxyProvidesNetworkReachabilityHandler(module, busProvider.get(), monitorProvider.get());
  }

  public static MyPlanUIModule_ProvidesNetworkReachabilityHandlerFactory create(
      MyPlanUIModule module, Provider<Bus> busProvider, Provider<ReachabilityMonitor> monitorProvider) {
    return new MyPlanUIModule_ProvidesNetworkReachabilityHandlerFactory(module, busProvider, monitorProvider);
  }

  public static MyPlanNetworkReachabilityManager proxyProvidesNetworkReachabilityHandler(
      MyPlanUIModule instance, Bus bus, ReachabilityMonitor monitor) {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module returns
    // null.
    return Preconditions.checkNotNull(instance.providesNetworkReachabilityHandler(bus, monitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
