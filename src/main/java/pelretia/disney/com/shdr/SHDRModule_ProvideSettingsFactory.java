/*
 * Builds the Settings object that several other factories in this package take as input, by
 * calling SHDRModule.provideSettings with an Android Context and a DisneyLocale. On each get()
 * call both values are read from their providers and passed to the module, and a null result is
 * rejected. proxyProvideSettings takes the two values directly for callers that already hold them.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideSettingsFactory implements Factory<Settings> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DisneyLocale> localeProvider;

  public SHDRModule_ProvideSettingsFactory(
      SHDRModule module,
      Provider<Context> contextProvider,
      Provider<DisneyLocale> localeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public Settings get() {
    // No Settings instance is kept here. Each call reads both providers again and calls
    // provideSettings again.
    return provideInstance(module, contextProvider, localeProvider);
  }

  public static Settings provideInstance(
      SHDRModule module,
      Provider<Context> contextProvider,
      Provider<DisneyLocale> localeProvider) {
    // The Context provider is read before the locale provider because Java evaluates arguments
    // left to right. If reading the Context throws, the locale is never requested.
    return proxyProvideSettings(module, contextProvider.get(), localeProvider.get());
  }

  public static SHDRModule_ProvideSettingsFactory create(
      SHDRModule module,
      Provider<Context> contextProvider,
      Provider<DisneyLocale> localeProvider) {
    return new SHDRModule_ProvideSettingsFactory(module, contextProvider, localeProvider);
  }

  public static Settings proxyProvideSettings(SHDRModule instance, Context context,  DisneyLocale localResolver) {
    // The locale argument is named localResolver here but is the same DisneyLocale read in
    // provideInstance. A null Settings throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSettings(context, localResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
