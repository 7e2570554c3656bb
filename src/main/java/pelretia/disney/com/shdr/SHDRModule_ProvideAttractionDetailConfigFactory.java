/*
 * Builds an AttractionDetailConfig for Dagger by asking SHDRModule.provideAttractionDetailConfig
 * for it, feeding in an SHDRConfig, a DefaultFacilityDetailsProvider and a
 * SchedulesAndWaitTimesWrapper. The instance stores the module and three Providers. get() hands
 * them to the static provideInstance, which resolves each Provider and passes the plain values to
 * proxyProvideAttractionDetailConfig for the module call and a null check. No result is kept, so
 * every get() resolves all three dependencies and calls the module again.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.fragments.detail.config.AttractionDetailConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvideAttractionDetailConfigFactory
    implements Factory<AttractionDetailConfig> {
  /**
   * Module that does the actual construction. It is stored without a null check, so a null module
   * only fails on the first get(), as a NullPointerException from the call on it.
   */
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  private final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider>
      providerProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  public SHDRModule_ProvideAttractionDetailConfigFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.providerProvider = providerProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  @Override
  public AttractionDetailConfig get() {
    return provideInstance(module, configProvider, providerProvider,
        schedulesAndWaitTimesWrapperProvider);
  }

  public static AttractionDetailConfig provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Java evaluates arguments left to right, so the config is resolved first, then the facility
    // details provider, then the wrapper. If one get() throws, the later ones are not resolved and
    // the module is never called.
    return proxyProvideAttractionDetailConfig(module, configProvider.get(), providerProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get());
  }

  public static SHDRModule_ProvideAttractionDetailConfigFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    return new SHDRModule_ProvideAttractionDetailConfigFactory(module, configProvider, providerProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static AttractionDetailConfig proxyProvideAttractionDetailConfig(SHDRModule instance,
      SHDRConfig config,
      FacilityDetailsProvider.DefaultFacilityDetailsProvider defaultFacilityDetailsProvider,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    // A null from the module becomes a NullPointerException carrying this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideAttractionDetailConfig(config, defaultFacilityDetailsProvider, schedulesAndWaitTimesWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
