/*
 * Supplies a DeeplinkConfig to Dagger by passing a DeepLinkIntentProviderImpl into
 * SHDRModule.provideDeeplinkConfig. get() hands the stored module and Provider to provideInstance,
 * which resolves the implementation and then calls proxyProvideDeeplinkConfig. That method invokes
 * the module and turns a null result into a NullPointerException. No value is cached, so each
 * get() repeats resolution and the module call.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.deeplink.DeepLinkIntentProviderImpl;

public final class SHDRModule_ProvideDeeplinkConfigFactory
    implements Factory<DeeplinkConfig> {
  private final SHDRModule module;

  private final Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider;

  public SHDRModule_ProvideDeeplinkConfigFactory(SHDRModule module,
      Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
    this.module = module;
    this.deepLinkIntentProviderImplProvider = deepLinkIntentProviderImplProvider;
  }

  @Override
  public DeeplinkConfig get() {
    return provideInstance(module, deepLinkIntentProviderImplProvider);
  }

  public static DeeplinkConfig provideInstance(SHDRModule module,
      Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
    return proxyProvideDeeplinkConfig(module, deepLinkIntentProviderImplProvider.get());
  }

  public static SHDRModule_ProvideDeeplinkConfigFactory create(SHDRModule module,
      Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
    return new SHDRModule_ProvideDeeplinkConfigFactory(module, deepLinkIntentProviderImplProvider);
  }

  public static DeeplinkConfig proxyProvideDeeplinkConfig(SHDRModule instance,
      DeepLinkIntentProviderImpl deepLinkIntentProviderImpl) {
    // Callers that already hold a DeepLinkIntentProviderImpl can call this directly and skip the
    // Provider; the null check still applies.
    return Preconditions.checkNotNull(instance.provideDeeplinkConfig(deepLinkIntentProviderImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
