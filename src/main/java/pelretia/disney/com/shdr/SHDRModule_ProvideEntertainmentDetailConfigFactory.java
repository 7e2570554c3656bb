/*
 * Builds an EntertainmentDetailConfig for Dagger through
 * SHDRModule.provideEntertainmentDetailConfig, from an SHDRConfig, a
 * DefaultFacilityDetailsProvider and a SchedulesAndWaitTimesWrapper. These are the same three
 * dependency types the attraction detail config factory takes. get() passes the stored Providers
 * to provideInstance, which resolves them and calls the proxy method. The proxy makes the module
 * call and rejects null. Each get() repeats all of this.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.fragments.detail.config.EntertainmentDetailConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvideEntertainmentDetailConfigFactory
    implements Factory<EntertainmentDetailConfig> {
  /**
   * Stored as given; a null module fails only when get() first calls through it.
   */
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  private final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider>
      providerProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  public SHDRModule_ProvideEntertainmentDetailConfigFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.providerProvider = providerProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  @Override
  public EntertainmentDetailConfig get() {
    return provideInstance(module, configProvider, providerProvider,
        schedulesAndWaitTimesWrapperProvider);
  }

  public static EntertainmentDetailConfig provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Arguments resolve left to right: the config, then the facility details provider, then the
    // wrapper. A throw from one skips the rest and the module call.
    return proxyProvideEntertainmentDetailConfig(module, configProvider.get(),
        providerProvider.get(), schedulesAndWaitTimesWrapperProvider.get());
  }

  public static SHDRModule_ProvideEntertainmentDetailConfigFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Same as calling the constructor; lets callers build the factory from Providers without
    // resolving any of them.
    return new SHDRModule_ProvideEntertainmentDetailConfigFactory(module, configProvider, providerProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static EntertainmentDetailConfig proxyProvideEntertainmentDetailConfig(SHDRModule instance,
      SHDRConfig config,
      FacilityDetailsProvider.DefaultFacilityDetailsProvider defaultFacilityDetailsProvider,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    // A null config from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideEntertainmentDetailConfig(config, defaultFacilityDetailsProvider, schedulesAndWaitTimesWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
