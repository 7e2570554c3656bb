/*
 * Dagger factory that builds MoreAdapter from a map of Integer keys to DelegateAdapter instances.
 * get() goes through provideInstance, which asks the provider for the map on each call, so every
 * get() makes a new MoreAdapter from whatever map the provider returns at that moment. create
 * wraps a provider in a factory, and newMoreAdapter skips providers and takes a ready map.
 */
package com.evtetec.pelretia.park.morescreen.adapters;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MoreAdapter_Factory implements Factory<MoreAdapter> {
  private final Provider<Map<Integer, DelegateAdapter<?, ?>>> sectionAdaptersProvider;

  public MoreAdapter_Factory(
      Provider<Map<Integer, DelegateAdapter<?, ?>>> sectionAdaptersProvider) {
    this.sectionAdaptersProvider = sectionAdaptersProvider;
  }

  @Override
  public MoreAdapter get() {
    return provideInstance(sectionAdaptersProvider);
  }

  public static MoreAdapter provideInstance(
      Provider<Map<Integer, DelegateAdapter<?, ?>>> sectionAdaptersProvider) {
    return new MoreAdapter(sectionAdaptersProvider.get());
  }

  public static MoreAdapter_Factory create(
      Provider<Map<Integer, DelegateAdapter<?, ?>>> sectionAdaptersProvider) {
    return new MoreAdapter_Factory(sectionAdaptersProvider);
  }

  public static MoreAdapter newMoreAdapter(Map<Integer, DelegateAdapter<?, ?>> sectionAdapters) {
    return new MoreAdapter(sectionAdapters);
  }
}
