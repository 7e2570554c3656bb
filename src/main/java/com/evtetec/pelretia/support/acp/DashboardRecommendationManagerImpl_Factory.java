/*
 * Dagger factory for DashboardRecommendationManagerImpl: get resolves the ACPUtils provider
 * through provideInstance and builds a new manager on each call, create wraps a provider, and
 * newDashboardRecommendationManagerImpl takes an ACPUtils directly.
 */
package com.evtetec.pelretia.support.acp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardRecommendationManagerImpl_Factory
    implements Factory<DashboardRecommendationManagerImpl> {
  private final Provider<ACPUtils> acpUtilsProvider;

  public DashboardRecommendationManagerImpl_Factory(Provider<ACPUtils> acpUtilsProvider) {
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public DashboardRecommendationManagerImpl get() {
    return provideInstance(acpUtilsProvider);
  }

  public static DashboardRecommendationManagerImpl provideInstance(
      Provider<ACPUtils> acpUtilsProvider) {
    // The provider is consulted on every call, so whether managers share one ACPUtils depends on
    // that provider.
    return new DashboardRecommendationManagerImpl(acpUtilsProvider.get());
  }

  public static DashboardRecommendationManagerImpl_Factory create(
      Provider<ACPUtils> acpUtilsProvider) {
    return new DashboardRecommendationManagerImpl_Factory(acpUtilsProvider);
  }

  public static DashboardRecommendationManagerImpl newDashboardRecommendationManagerImpl(
      ACPUtils acpUtils) {
    return new DashboardRecommendationManagerImpl(acpUtils);
  }
}
