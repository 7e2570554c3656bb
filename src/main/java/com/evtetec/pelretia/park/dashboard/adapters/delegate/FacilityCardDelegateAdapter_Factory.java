/*
 * Supplies FacilityCardDelegateAdapter instances to Dagger from three providers: the Android
 * context, the facility type container and the dashboard link category provider. The factory
 * stores only the providers. get() passes them to provideInstance, which resolves each one and
 * calls the adapter constructor, so every call builds a new adapter. create builds the factory,
 * and newFacilityCardDelegateAdapter takes values that are already resolved.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityCardDelegateAdapter_Factory implements Factory<FacilityCardDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  /**
   * Holds a Dagger provider of DashboardLinkCategoryProvider, even though its name lacks the
   * Provider suffix used by the other fields.
   */
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public FacilityCardDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.contextProvider = contextProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public FacilityCardDelegateAdapter get() {
    return provideInstance(contextProvider, facilityTypeContainerProvider, dashboardLinkCategoryProvider);
  }

  public static FacilityCardDelegateAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Each provider is resolved once per adapter, in the order of the constructor's arguments.
    // Whether repeated calls share the same context, container or link provider depends on how
    // each is bound, not on this factory.
    return new FacilityCardDelegateAdapter(contextProvider.get(), facilityTypeContainerProvider.get(),
        dashboardLinkCategoryProvider.get());
  }

  public static FacilityCardDelegateAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new FacilityCardDelegateAdapter_Factory(contextProvider, facilityTypeContainerProvider,
        dashboardLinkCategoryProvider);
  }

  public static FacilityCardDelegateAdapter newFacilityCardDelegateAdapter(Context context,
      FacilityTypeContainer facilityTypeContainer, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    return new FacilityCardDelegateAdapter(context, facilityTypeContainer, dashboardLinkCategoryProvider);
  }
}
