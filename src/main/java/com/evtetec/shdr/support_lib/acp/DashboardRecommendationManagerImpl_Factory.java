/*
 * Creates DashboardRecommendationManagerImpl instances for Dagger, pulling the ACPUtils dependency
 * from a provider at the moment each instance is built.
 */
package com.evtetec.shdr.support_lib.acp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardRecommendationManagerImpl_Factory implements Factory<DashboardRecommendationManagerImpl> {
  private final Provider<ACPUtils> acpUtilsProvider;

  public DashboardRecommendationManagerImpl_Factory(Provider<ACPUtils> acpUtilsProvider) {
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public DashboardRecommendationManagerImpl get() {
    return provideInstance(acpUtilsProvider);
  }

  public static DashboardRecommendationManagerImpl provideInstance(Provider<ACPUtils> acpUtilsProvider) {
    // Calls the provider once per instance, so whether instances share one ACPUtils depends on how
    // that provider is scoped.
    return new DashboardRecommendationManagerImpl(acpUtilsProvider.get());
  }

  public static DashboardRecommendationManagerImpl_Factory create(
      Provider<ACPUtils> acpUtilsProvider) {
    return new DashboardRecommendationManagerImpl_Factory(acpUtilsProvider);
  }
}
