/*
 * Dagger factory for the sorter. get() passes both providers to provideInstance, which asks each
 * provider again and builds a new sorter on every call, so nothing is cached here. create wraps a
 * pair of providers in a factory, and newSimplifiedChineseFinderItemSorter builds a sorter
 * directly from values the caller already holds.
 */
package com.evtetec.pelretia.facilityui.model;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SimplifiedChineseFinderItemSorter from the context and facility configuration
 * providers, asking both again on every get().
 */
public final class SimplifiedChineseFinderItemSorter_Factory implements Factory<SimplifiedChineseFinderItemSorter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  public SimplifiedChineseFinderItemSorter_Factory(Provider<Context> contextProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    this.contextProvider = contextProvider;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public SimplifiedChineseFinderItemSorter get() {
    // Goes through the static builder, so every path that starts from providers builds the sorter
    // the same way.
    return provideInstance(contextProvider, facilityConfigProvider);
  }

  public static SimplifiedChineseFinderItemSorter provideInstance(Provider<Context> contextProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    // Both providers are asked on every call, so a scoped provider decides whether the
    // configuration object is shared.
    return new SimplifiedChineseFinderItemSorter(contextProvider.get(), facilityConfigProvider.get());
  }

  public static SimplifiedChineseFinderItemSorter_Factory create(Provider<Context> contextProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    // Stores the providers only; nothing is built until get().
    return new SimplifiedChineseFinderItemSorter_Factory(contextProvider, facilityConfigProvider);
  }

  public static SimplifiedChineseFinderItemSorter newSimplifiedChineseFinderItemSorter(Context context,
      FacilityConfig facilityConfig) {
    // For callers that already hold both values and need no providers.
    return new SimplifiedChineseFinderItemSorter(context, facilityConfig);
  }
}
