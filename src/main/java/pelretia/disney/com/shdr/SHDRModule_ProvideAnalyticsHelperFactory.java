/*
 * Dagger factory that yields an AnalyticsHelper by passing an AdobeAnalyticsHelper from its
 * provider to SHDRModule.provideAnalyticsHelper. get() routes through provideInstance, which
 * resolves the provider, and then through proxyProvideAnalyticsHelper, which calls the module.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.analytics.AdobeAnalyticsHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final SHDRModule module;
  private final Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider;

  public SHDRModule_ProvideAnalyticsHelperFactory(SHDRModule module, Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider) {  
    this.module = module;
    this.adobeAnalyticsHelperProvider = adobeAnalyticsHelperProvider;
  }

  @Override
  public AnalyticsHelper get() {  
    return provideInstance(module, adobeAnalyticsHelperProvider);
  }

  public static AnalyticsHelper provideInstance(SHDRModule module, Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider) {
    // The provider is queried on every call and nothing is cached here, so any scoping depends on
    // the provider and the module.
    return proxyProvideAnalyticsHelper(module, adobeAnalyticsHelperProvider.get());
  }

  public static SHDRModule_ProvideAnalyticsHelperFactory create(SHDRModule module, Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider) {
    return new SHDRModule_ProvideAnalyticsHelperFactory(module, adobeAnalyticsHelperProvider);
  }

  public static AnalyticsHelper proxyProvideAnalyticsHelper(SHDRModule instance, AdobeAnalyticsHelper adobeAnalyticsHelper) {
    // A null return from the module throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideAnalyticsHelper(adobeAnalyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
