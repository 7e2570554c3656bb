/*
 * Supplies a DeepLinkValidator to Dagger by passing a DeepLinkIntentProviderImpl into
 * SHDRModule.provideDeepLinkValidator. The instance stores the module and the Provider for that
 * implementation. get() forwards both to provideInstance, which resolves the implementation and
 * calls proxyProvideDeepLinkValidator for the module call and null check. The deeplink config
 * factory takes a Provider of the same type, so both module methods draw their input from that one
 * dependency type.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.model.DeepLinkValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.deeplink.DeepLinkIntentProviderImpl;

public final class SHDRModule_ProvideDeepLinkValidatorFactory
    implements Factory<DeepLinkValidator> {
  private final SHDRModule module;

  private final Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider;

  public SHDRModule_ProvideDeepLinkValidatorFactory(SHDRModule module,
      Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
    this.module = module;
    this.deepLinkIntentProviderImplProvider = deepLinkIntentProviderImplProvider;
  }

  @Override
  public DeepLinkValidator get() {
    return provideInstance(module, deepLinkIntentProviderImplProvider);
  }

  public static DeepLinkValidator provideInstance(SHDRModule module,
      Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
    // The intent provider is fetched at each get(), so the validator is built from whatever
    // instance the Provider gives at that moment.
    return proxyProvideDeepLinkValidator(module, deepLinkIntentProviderImplProvider.get());
  }

  public static SHDRModule_ProvideDeepLinkValidatorFactory create(SHDRModule module,
      Provider<DeepLinkIntentProviderImpl> deepLinkIntentProviderImplProvider) {
    return new SHDRModule_ProvideDeepLinkValidatorFactory(module, deepLinkIntentProviderImplProvider);
  }

  public static DeepLinkValidator proxyProvideDeepLinkValidator(SHDRModule instance,
      DeepLinkIntentProviderImpl deepLinkIntentProviderImpl) {
    return Preconditions.checkNotNull(instance.provideDeepLinkValidator(deepLinkIntentProviderImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
