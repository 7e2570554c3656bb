/*
 * Dagger factory for LegalNavigationHelper that holds a context provider and an analytics helper
 * provider. get delegates to provideInstance, which reads both providers and passes context first
 * and analytics helper second to the helper constructor. newLegalNavigationHelper does the same
 * construction from values already resolved.
 */
package com.evtetec.pelretia.park.helpers;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalNavigationHelper_Factory implements Factory<LegalNavigationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public LegalNavigationHelper_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public LegalNavigationHelper get() {
    // A new helper is built on every call; nothing is cached here.
    return provideInstance(contextProvider, analyticsHelperProvider);
  }

  public static LegalNavigationHelper provideInstance(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Both providers are read at this point, context before analytics helper, matching the
    // constructor's parameter order.
    return new LegalNavigationHelper(contextProvider.get(), analyticsHelperProvider.get());
  }

  public static LegalNavigationHelper_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LegalNavigationHelper_Factory(contextProvider, analyticsHelperProvider);
  }

  public static LegalNavigationHelper newLegalNavigationHelper(Context context,
      AnalyticsHelper analyticsHelper) {
    // Bypasses the providers entirely, so the caller is responsible for supplying both
    // dependencies.
    return new LegalNavigationHelper(context, analyticsHelper);
  }
}
