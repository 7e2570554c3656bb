/*
 * Builds a new AdobeManagerImpl on every get() call, querying each of the three providers once per
 * call. Nothing is cached here, so whether the manager and its cached experience are shared
 * depends on how the injection graph scopes this factory.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeManagerImpl_Factory implements Factory<AdobeManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<ABTestingHelper> adobeABTestingHelperProvider;
  private final Provider<FacilityConfig> configProvider;

  public AdobeManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ABTestingHelper> adobeABTestingHelperProvider,
      Provider<FacilityConfig> configProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert adobeABTestingHelperProvider != null;
    this.adobeABTestingHelperProvider = adobeABTestingHelperProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public AdobeManagerImpl get() {
    // Argument order must match the AdobeManagerImpl constructor: context, then testing helper,
    // then config.
    return new AdobeManagerImpl(contextProvider.get(), adobeABTestingHelperProvider.get(), configProvider.get());
  }

  /**
   * Static entry point that passes the providers unchanged to the constructor.
   */
  public static Factory<AdobeManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<ABTestingHelper> adobeABTestingHelperProvider,
      Provider<FacilityConfig> configProvider) {
    return new AdobeManagerImpl_Factory(contextProvider, adobeABTestingHelperProvider, configProvider);
  }
}
