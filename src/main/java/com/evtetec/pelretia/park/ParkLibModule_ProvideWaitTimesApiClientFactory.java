/*
 * Produces the WaitTimesApiClient binding by handing ParkLibModule a ProxyFactory and a concrete
 * WaitTimesApiClientImpl, then returning the module's non-null result. As with the other
 * proxy-based factories in this package, both dependencies are stored as providers, resolved only
 * when get() runs, and resolved again on every call. Callers depend on the WaitTimesApiClient
 * interface while the module chooses what object to return for it.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.business.WaitTimesApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideWaitTimesApiClientFactory
    implements Factory<WaitTimesApiClient> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Yields the WaitTimesApiClientImpl that the module receives alongside the proxy factory.
   */
  private final Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider;

  public ParkLibModule_ProvideWaitTimesApiClientFactory(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.waitTimesApiClientProvider = waitTimesApiClientProvider;
  }

  @Override
  public WaitTimesApiClient get() {
    return provideInstance(module, proxyFactoryProvider, waitTimesApiClientProvider);
  }

  public static WaitTimesApiClient provideInstance(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider) {
    // Left-to-right evaluation fetches the ProxyFactory first, then the implementation; an
    // exception thrown by either provider ends the call before the module is reached.
    return proxyProvideWaitTimesApiClient(
        module, proxyFactoryProvider.get(), waitTimesApiClientProvider.get());
  }

  public static ParkLibModule_ProvideWaitTimesApiClientFactory create(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider) {
    return new ParkLibModule_ProvideWaitTimesApiClientFactory(
        module, proxyFactoryProvider, waitTimesApiClientProvider);
  }

  public static WaitTimesApiClient proxyProvideWaitTimesApiClient(
      ParkLibModule instance,
      ProxyFactory proxyFactory,
      WaitTimesApiClientImpl waitTimesApiClient) {
    // Arguments are not checked here; only the returned client must be non-null.
    return Preconditions.checkNotNull(
        instance.provideWaitTimesApiClient(proxyFactory, waitTimesApiClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
