/*
 * Supplies the DetailScreenConfig binding by calling
 * FacilityDetailModule.providePopularDetailConfig with a PopularDetailConfig, a FacilityUIManager
 * and a LocationMonitor, each taken from its own provider. get() forwards the module and the three
 * providers to static provideInstance, which resolves them and calls the static proxy, and the
 * proxy runs the module method and rejects a null return with NullPointerException. Nothing is
 * resolved by create or the constructor, and no result is cached, so every get() resolves all
 * three providers and calls the module once.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidePopularDetailConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;
  private final Provider<PopularDetailConfig> popularDetailConfigProvider;
  private final Provider<FacilityUIManager> facilityUIManagerProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;

  public FacilityDetailModule_ProvidePopularDetailConfigFactory(FacilityDetailModule module,
      Provider<PopularDetailConfig> popularDetailConfigProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    this.module = module;
    this.popularDetailConfigProvider = popularDetailConfigProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, popularDetailConfigProvider, facilityUIManagerProvider, locationMonitorProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<PopularDetailConfig> popularDetailConfigProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // Java evaluates arguments left to right, so the PopularDetailConfig provider is resolved
    // first, then the manager, then the monitor; if one throws, the later providers are not called
    // and the module is not reached.
    return proxyProvidePopularDetailConfig(module, popularDetailConfigProvider.get(), facilityUIManagerProvider.get(), locationMonitorProvider.get());
  }

  public static FacilityDetailModule_ProvidePopularDetailConfigFactory create(FacilityDetailModule module,
      Provider<PopularDetailConfig> popularDetailConfigProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    return new FacilityDetailModule_ProvidePopularDetailConfigFactory(module, popularDetailConfigProvider, facilityUIManagerProvider, locationMonitorProvider);
  }

  /**
   * Takes already resolved values, so a caller can get the same null-checked result without any
   * providers.
   */
  public static DetailScreenConfig proxyProvidePopularDetailConfig(FacilityDetailModule instance,
      PopularDetailConfig popularDetailConfig, FacilityUIManager facilityUIManager,
      LocationMonitor locationMonitor) {
    DetailScreenConfig provided = instance.providePopularDetailConfig(popularDetailConfig, facilityUIManager, locationMonitor);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
