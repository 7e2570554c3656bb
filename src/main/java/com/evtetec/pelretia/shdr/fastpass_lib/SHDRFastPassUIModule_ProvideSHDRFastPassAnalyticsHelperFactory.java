/*
 * Supplies SHDRFastPassAnalyticsHelper through
 * SHDRFastPassUIModule.provideSHDRFastPassAnalyticsHelper. It needs a single dependency, an
 * AnalyticsHelper, which it reads from its provider on each get(). Unlike the manager factories,
 * it involves no ProxyFactory, because the module builds the helper with new.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideSHDRFastPassAnalyticsHelperFactory implements Factory<SHDRFastPassAnalyticsHelper> {
  private final SHDRFastPassUIModule module;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SHDRFastPassUIModule_ProvideSHDRFastPassAnalyticsHelperFactory(SHDRFastPassUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public SHDRFastPassAnalyticsHelper get() {
    return provideInstance(module, analyticsHelperProvider);
  }

  /**
   * Reads the provider once per call. If that provider is unscoped, each helper may wrap a
   * different AnalyticsHelper.
   */
  public static SHDRFastPassAnalyticsHelper provideInstance(SHDRFastPassUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return proxyProvideSHDRFastPassAnalyticsHelper(module, analyticsHelperProvider.get());
  }

  public static SHDRFastPassUIModule_ProvideSHDRFastPassAnalyticsHelperFactory create(SHDRFastPassUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SHDRFastPassUIModule_ProvideSHDRFastPassAnalyticsHelperFactory(module, analyticsHelperProvider);
  }

  /**
   * A null from the module method throws NullPointerException carrying the message below, so the
   * graph never hands out a null helper.
   */
  public static SHDRFastPassAnalyticsHelper proxyProvideSHDRFastPassAnalyticsHelper(SHDRFastPassUIModule instance, AnalyticsHelper analyticsHelper) {
    return Preconditions.checkNotNull(instance.provideSHDRFastPassAnalyticsHelper(analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
