/*
 * Builds a ReachabilityMonitor on demand from three providers, one each for the context, the event
 * bus and the environment. The constructor stores the providers and asserts each is non-null when
 * assertions are enabled. Each get call asks every provider afresh and constructs a new monitor,
 * so nothing is cached here. create is a static shortcut to the constructor.
 */
package com.evtetec.pelretia.commons.monitor;

import android.content.Context;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReachabilityMonitor_Factory implements Factory<ReachabilityMonitor> {
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;
  private final Provider<CommonsEnvironment> environmentProvider;

  public ReachabilityMonitor_Factory(
      Provider<Context> contextProvider,
      Provider<Bus> busProvider, 
      Provider<CommonsEnvironment> environmentProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public ReachabilityMonitor get() {
    return new ReachabilityMonitor(contextProvider.get(), busProvider.get(), environmentProvider.get());
  }

  public static Factory<ReachabilityMonitor> create(
      Provider<Context> contextProvider,
      Provider<Bus> busProvider, 
      Provider<CommonsEnvironment> environmentProvider) {
    return new ReachabilityMonitor_Factory(contextProvider, busProvider, environmentProvider);
  }
}
