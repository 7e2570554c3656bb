/*
 * Dagger factory for the ReachabilityMonitor binding. The get method resolves a Context, a Bus and
 * a CommonsEnvironment from its providers and delegates to
 * CommonsModule.provideReachabilityMonitor through proxyProvideReachabilityMonitor. That last step
 * rejects a null result with a NullPointerException carrying a fixed message. The factory caches
 * nothing itself, so each get call builds a new monitor.
 */
package com.evtetec.pelretia.commons.di;

import android.content.Context;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonsModule_ProvideReachabilityMonitorFactory implements Factory<ReachabilityMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CommonsEnvironment> commonsEnvironmentProvider;

  public CommonsModule_ProvideReachabilityMonitorFactory(Provider<Context> contextProvider,
      Provider<Bus> busProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider) {  
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.commonsEnvironmentProvider = commonsEnvironmentProvider;
  }

  @Override
  public ReachabilityMonitor get() {  
    return provideInstance(contextProvider, busProvider, commonsEnvironmentProvider);
  }

  public static ReachabilityMonitor provideInstance(Provider<Context> contextProvider,
      Provider<Bus> busProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider) {
    // The providers are resolved in argument order, context, then bus, then environment, on every
    // call.
    return proxyProvideReachabilityMonitor(contextProvider.get(), busProvider.get(), commonsEnvironmentProvider.get());
  }

  public static CommonsModule_ProvideReachabilityMonitorFactory create(
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<CommonsEnvironment> commonsEnvironmentProvider) {
    return new CommonsModule_ProvideReachabilityMonitorFactory(contextProvider, busProvider, commonsEnvironmentProvider);
  }

  public static ReachabilityMonitor proxyProvideReachabilityMonitor(Context context, Bus bus,
      CommonsEnvironment commonsEnvironment) {
    // Preconditions.checkNotNull throws if the module method returns null, because that method is
    // not marked @Nullable.
    return Preconditions.checkNotNull(CommonsModule.provideReachabilityMonitor(context, bus, commonsEnvironment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
