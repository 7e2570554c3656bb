/*
 * Supplies DashboardAdapter instances to Dagger, passing each one the map of section delegate
 * adapters keyed by integer. The factory stores only the provider. get() and provideInstance ask
 * it for the map and build a new adapter on every call. create builds a factory, and
 * newDashboardAdapter builds an adapter from a map the caller already has.
 */
package com.evtetec.pelretia.park.dashboard.adapters;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DashboardAdapter_Factory implements Factory<DashboardAdapter> {
  private final Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider;

  public DashboardAdapter_Factory(Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider) {
    this.sectionAdaptersProvider = sectionAdaptersProvider;
  }

  @Override
  public DashboardAdapter get() {
    return provideInstance(sectionAdaptersProvider);
  }

  public static DashboardAdapter provideInstance(Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider) {
    return new DashboardAdapter(sectionAdaptersProvider.get());
  }

  public static DashboardAdapter_Factory create(Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider) {
    return new DashboardAdapter_Factory(sectionAdaptersProvider);
  }

  public static DashboardAdapter newDashboardAdapter(Map<Integer, DelegateAdapter> sectionAdapters) {
    return new DashboardAdapter(sectionAdapters);
  }
}
