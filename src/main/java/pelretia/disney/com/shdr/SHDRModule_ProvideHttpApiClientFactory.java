/*
 * Supplies an HttpApiClient that SHDRModule builds from four dependencies: a connection adapter, a
 * Decoder, Settings and a DisneyLocale. get passes through provideInstance, which resolves all
 * four providers, and then through the proxy method, which calls the module and rejects a null
 * result. No instance is cached, so each get resolves all four providers again and calls the
 * module again.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.park.httpclient.HttpUrlCustomConnectionClientAdapter;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideHttpApiClientFactory implements Factory<HttpApiClient> {
  private final SHDRModule module;

  /**
   * Supplies the adapter that the module receives as its first argument.
   */
  private final Provider<HttpUrlCustomConnectionClientAdapter> adapterProvider;

  private final Provider<Decoder> decoderProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Resolved on every get, so if the bound provider returns different DisneyLocale values over
   * time, later calls build a client with the newer locale.
   */
  private final Provider<DisneyLocale> localeProvider;

  public SHDRModule_ProvideHttpApiClientFactory(SHDRModule module,
      Provider<HttpUrlCustomConnectionClientAdapter> adapterProvider,
      Provider<Decoder> decoderProvider, Provider<Settings> settingsProvider,
      Provider<DisneyLocale> localeProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.decoderProvider = decoderProvider;
    this.settingsProvider = settingsProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public HttpApiClient get() {
    return provideInstance(module, adapterProvider, decoderProvider, settingsProvider, localeProvider);
  }

  public static HttpApiClient provideInstance(SHDRModule module,
      Provider<HttpUrlCustomConnectionClientAdapter> adapterProvider,
      Provider<Decoder> decoderProvider, Provider<Settings> settingsProvider,
      Provider<DisneyLocale> localeProvider) {
    // Arguments are evaluated left to right, so the adapter, decoder, settings and locale are
    // resolved in that order. An exception from any provider stops the module call.
    return proxyProvideHttpApiClient(module, adapterProvider.get(), decoderProvider.get(), settingsProvider.get(), localeProvider.get());
  }

  public static SHDRModule_ProvideHttpApiClientFactory create(SHDRModule module,
      Provider<HttpUrlCustomConnectionClientAdapter> adapterProvider,
      Provider<Decoder> decoderProvider, Provider<Settings> settingsProvider,
      Provider<DisneyLocale> localeProvider) {
    return new SHDRModule_ProvideHttpApiClientFactory(module, adapterProvider, decoderProvider, settingsProvider, localeProvider);
  }

  public static HttpApiClient proxyProvideHttpApiClient(SHDRModule instance,
      HttpUrlCustomConnectionClientAdapter adapter, Decoder decoder, Settings settings,
      DisneyLocale locale) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideHttpApiClient(adapter, decoder, settings, locale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
