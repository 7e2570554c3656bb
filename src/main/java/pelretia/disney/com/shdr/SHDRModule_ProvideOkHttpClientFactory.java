/*
 * Gives the graph an OkHttpClient built by SHDRModule.provideOkHttpClient from a Settings object.
 * That Settings object is read from its provider on every get() call, and the module is asked
 * again each time.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SHDRModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideOkHttpClientFactory(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OkHttpClient get() {
    // No client is kept between calls. Any sharing of one OkHttpClient has to come from the module
    // or from whatever wraps this factory.
    return provideInstance(module, settingsProvider);
  }

  public static OkHttpClient provideInstance(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideOkHttpClient(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideOkHttpClientFactory create(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideOkHttpClientFactory(module, settingsProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(SHDRModule instance, Settings settings) {
    // A null return from provideOkHttpClient becomes a NullPointerException carrying this message,
    // so injected OkHttpClient values are never null.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
