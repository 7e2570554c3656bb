/*
 * Supplies LegalNavigation by passing an Android Context and an AnalyticsHelper to
 * ParkLibModule.provideLegalNavigation. The helper comes from its provider on each get(), so any
 * work needed to build the helper happens before the module method is called. The module then
 * decides how the two inputs are combined into the navigation object.
 */
package com.evtetec.pelretia.park;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.helpers.LegalNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideLegalNavigationFactory implements Factory<LegalNavigation> {
  private final ParkLibModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ParkLibModule_ProvideLegalNavigationFactory(ParkLibModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public LegalNavigation get() {
    return provideInstance(module, contextProvider, analyticsHelperProvider);
  }

  public static LegalNavigation provideInstance(ParkLibModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // The Context is resolved first and the helper second; an exception from either stops
    // construction before the module is reached.
    return proxyProvideLegalNavigation(module, contextProvider.get(), analyticsHelperProvider.get());
  }

  public static ParkLibModule_ProvideLegalNavigationFactory create(ParkLibModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ParkLibModule_ProvideLegalNavigationFactory(module, contextProvider, analyticsHelperProvider);
  }

  public static LegalNavigation proxyProvideLegalNavigation(ParkLibModule instance, Context context, AnalyticsHelper analyticsHelper) {
    // The module must return a non-null LegalNavigation; otherwise a NullPointerException with
    // this message is thrown.
    return Preconditions.checkNotNull(instance.provideLegalNavigation(context, analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
