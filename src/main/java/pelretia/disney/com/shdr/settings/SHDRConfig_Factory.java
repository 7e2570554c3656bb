/*
 * Builds SHDRConfig objects from five Provider fields. The constructor or create stores the
 * providers once. Each get call goes through provideInstance, which asks every provider for a
 * value and passes the values, in the same order, to the SHDRConfig constructor. No instance is
 * cached here, so whether repeated get calls share a Context, Settings or any other dependency
 * depends only on what the supplied providers return.
 */
package pelretia.disney.com.shdr.settings;

import android.content.Context;

import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRConfig_Factory implements Factory<SHDRConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<BarcodeImageGenerator> generatorProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs. All five are passed by
   * position, so their order must stay the same as in create and provideInstance.
   */
  public SHDRConfig_Factory(
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<BarcodeImageGenerator> generatorProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<Settings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.generatorProvider = generatorProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SHDRConfig get() {
    return provideInstance(
        contextProvider,
        navigationEntriesProvider,
        generatorProvider,
        vendomaticProvider,
        settingsProvider);
  }

  /**
   * Static, so an SHDRConfig can be built from providers without a factory instance. The get calls
   * run in argument order, so a provider that throws stops the later ones from being called.
   */
  public static SHDRConfig provideInstance(
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<BarcodeImageGenerator> generatorProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<Settings> settingsProvider) {
    return new SHDRConfig(
        contextProvider.get(),
        navigationEntriesProvider.get(),
        generatorProvider.get(),
        vendomaticProvider.get(),
        settingsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; the providers are kept exactly as given and
   * are not checked for null.
   */
  public static SHDRConfig_Factory create(
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<BarcodeImageGenerator> generatorProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<Settings> settingsProvider) {
    return new SHDRConfig_Factory(
        contextProvider,
        navigationEntriesProvider,
        generatorProvider,
        vendomaticProvider,
        settingsProvider);
  }
}
