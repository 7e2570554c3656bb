/*
 * Builds SHDRPremiumOfferPropertiesUtils instances from a context provider and an ACPUtils
 * provider, creating a new object on every get with no caching.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.core_fp;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRPremiumOfferPropertiesUtils_Factory implements Factory<SHDRPremiumOfferPropertiesUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public SHDRPremiumOfferPropertiesUtils_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public SHDRPremiumOfferPropertiesUtils get() {
    return provideInstance(contextProvider, acpUtilsProvider);
  }

  public static SHDRPremiumOfferPropertiesUtils provideInstance(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Each provider is asked once per instance, so every new object reads its own access setting
    // and starts with empty saved-offer and standby-map state.
    return new SHDRPremiumOfferPropertiesUtils(contextProvider.get(),
        acpUtilsProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static SHDRPremiumOfferPropertiesUtils_Factory create(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new SHDRPremiumOfferPropertiesUtils_Factory(contextProvider, acpUtilsProvider);
  }
}
