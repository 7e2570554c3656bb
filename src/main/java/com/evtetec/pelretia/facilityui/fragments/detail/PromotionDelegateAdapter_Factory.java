/*
 * Builds PromotionDelegateAdapter instances for Dagger from seven providers, one per constructor
 * argument. The instance method get delegates to the static provideInstance, which calls each
 * provider's get in constructor-parameter order and passes the results straight to the
 * constructor. create only wraps the providers in a new factory. No instance is cached here, so
 * each get call constructs a new adapter, and through its constructor that adapter reads the
 * premier access setting again from the ACPUtils it receives.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers and defers resolution until get, so the binding behind each provider
 * decides whether the same dependency object is reused.
 */
public final class PromotionDelegateAdapter_Factory implements Factory<PromotionDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<PromotionDelegateAdapter.PromotionNavigationEntry> entryProvider;

  private final Provider<FacilityEnvironment> environmentProvider;

  /**
   * Supplies ACPUtils, which the adapter uses only in its constructor to obtain the premier access
   * setting.
   */
  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public PromotionDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<PromotionDelegateAdapter.PromotionNavigationEntry> entryProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.contextProvider = contextProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.entryProvider = entryProvider;
    this.environmentProvider = environmentProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public PromotionDelegateAdapter get() {
    return provideInstance(contextProvider, facilityDAOProvider, facilityTypeContainerProvider, entryProvider, environmentProvider, acpUtilsProvider, analyticsHelperProvider);
  }

  public static PromotionDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<PromotionDelegateAdapter.PromotionNavigationEntry> entryProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Each provider is resolved at this moment, so dependencies come from the graph when the
    // adapter is built rather than when the factory was created.
    return new PromotionDelegateAdapter(contextProvider.get(), facilityDAOProvider.get(), facilityTypeContainerProvider.get(), entryProvider.get(), environmentProvider.get(), acpUtilsProvider.get(), analyticsHelperProvider.get());
  }

  public static PromotionDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<PromotionDelegateAdapter.PromotionNavigationEntry> entryProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Resolves no provider; it only stores them for later get calls.
    return new PromotionDelegateAdapter_Factory(contextProvider, facilityDAOProvider, facilityTypeContainerProvider, entryProvider, environmentProvider, acpUtilsProvider, analyticsHelperProvider);
  }
}
