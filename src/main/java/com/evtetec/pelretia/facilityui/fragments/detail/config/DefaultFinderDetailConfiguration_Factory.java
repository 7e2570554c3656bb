/*
 * Dagger factory for DefaultFinderDetailConfiguration. Both get and provideInstance fetch the
 * configs wrapper from the stored Provider and pass it to the constructor.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFinderDetailConfiguration_Factory
    implements Factory<DefaultFinderDetailConfiguration> {
  private final Provider<FacilityDetailScreenConfigsWrapper>
      facilityDetailScreenConfigsWrapperProvider;

  public DefaultFinderDetailConfiguration_Factory(
      Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    this.facilityDetailScreenConfigsWrapperProvider = facilityDetailScreenConfigsWrapperProvider;
  }

  @Override
  public DefaultFinderDetailConfiguration get() {
    return provideInstance(facilityDetailScreenConfigsWrapperProvider);
  }

  public static DefaultFinderDetailConfiguration provideInstance(
      Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    // Nothing here caches the result, so each call to get or provideInstance constructs a new
    // configuration object with the wrapper the Provider returns at that moment.
    return new DefaultFinderDetailConfiguration(facilityDetailScreenConfigsWrapperProvider.get());
  }

  public static DefaultFinderDetailConfiguration_Factory create(
      Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    // create only wraps the Provider in a factory; no wrapper is fetched and no configuration is
    // built until get runs.
    return new DefaultFinderDetailConfiguration_Factory(facilityDetailScreenConfigsWrapperProvider);
  }
}
