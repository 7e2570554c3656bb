/*
 * Supplies the FinderItemSorter returned by SHDRModule.providesFinderItemSorter from four injected
 * inputs: a DisneyLocale, an Android Context, a FacilityConfig and a
 * SimplifiedChineseFinderItemSorter. get() hands the stored providers to provideInstance, which
 * resolves all four and passes them to proxyProvidesFinderItemSorter for the module call and the
 * non-null check. Which sorter comes back is decided inside the module, not here.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.SimplifiedChineseFinderItemSorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesFinderItemSorterFactory implements Factory<FinderItemSorter> {
  private final SHDRModule module;

  private final Provider<DisneyLocale> localeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Resolved on every get() whatever the module goes on to return, because resolution happens
   * before the module call.
   */
  private final Provider<SimplifiedChineseFinderItemSorter> chineseFinderItemSorterProvider;

  /**
   * Only stores the providers, and nothing is resolved until get().
   */
  public SHDRModule_ProvidesFinderItemSorterFactory(SHDRModule module,
      Provider<DisneyLocale> localeProvider, Provider<Context> contextProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SimplifiedChineseFinderItemSorter> chineseFinderItemSorterProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
    this.contextProvider = contextProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.chineseFinderItemSorterProvider = chineseFinderItemSorterProvider;
  }

  @Override
  public FinderItemSorter get() {
    return provideInstance(module, localeProvider, contextProvider, facilityConfigProvider, chineseFinderItemSorterProvider);
  }

  public static FinderItemSorter provideInstance(SHDRModule module,
      Provider<DisneyLocale> localeProvider, Provider<Context> contextProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SimplifiedChineseFinderItemSorter> chineseFinderItemSorterProvider) {
    // Providers are queried in argument order: locale, context, facility config, then the Chinese
    // sorter. A failure in any one of them stops the module call.
    return proxyProvidesFinderItemSorter(module, localeProvider.get(), contextProvider.get(), facilityConfigProvider.get(), chineseFinderItemSorterProvider.get());
  }

  public static SHDRModule_ProvidesFinderItemSorterFactory create(SHDRModule module,
      Provider<DisneyLocale> localeProvider, Provider<Context> contextProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SimplifiedChineseFinderItemSorter> chineseFinderItemSorterProvider) {
    return new SHDRModule_ProvidesFinderItemSorterFactory(module, localeProvider, contextProvider, facilityConfigProvider, chineseFinderItemSorterProvider);
  }

  public static FinderItemSorter proxyProvidesFinderItemSorter(SHDRModule instance,
      DisneyLocale locale, Context context, FacilityConfig facilityConfig,
      SimplifiedChineseFinderItemSorter chineseFinderItemSorter) {
    // A null sorter from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.providesFinderItemSorter(locale, context, facilityConfig, chineseFinderItemSorter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
