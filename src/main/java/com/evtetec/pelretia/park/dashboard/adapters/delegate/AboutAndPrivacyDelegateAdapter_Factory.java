/*
 * Supplies AboutAndPrivacyDelegateAdapter instances to Dagger, each built around a
 * DashboardLinkCategoryProvider. get() defers to the static provideInstance, which resolves the
 * provider at that moment, so every call yields a new adapter. create wraps a provider in a
 * factory, and newAboutAndPrivacyDelegateAdapter builds an adapter without any provider.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutAndPrivacyDelegateAdapter_Factory implements Factory<AboutAndPrivacyDelegateAdapter> {
  /**
   * Despite its name, this field is the Dagger provider and not the link category provider itself;
   * calling get() on it yields the dependency.
   */
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public AboutAndPrivacyDelegateAdapter_Factory(
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public AboutAndPrivacyDelegateAdapter get() {
    return provideInstance(dashboardLinkCategoryProvider);
  }

  public static AboutAndPrivacyDelegateAdapter provideInstance(
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new AboutAndPrivacyDelegateAdapter(dashboardLinkCategoryProvider.get());
  }

  public static AboutAndPrivacyDelegateAdapter_Factory create(
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new AboutAndPrivacyDelegateAdapter_Factory(dashboardLinkCategoryProvider);
  }

  public static AboutAndPrivacyDelegateAdapter newAboutAndPrivacyDelegateAdapter(
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    return new AboutAndPrivacyDelegateAdapter(dashboardLinkCategoryProvider);
  }
}
