/*
 * Supplies a BookingEnvironment to Dagger by resolving Settings and handing it to
 * SHDRModule.provideBookingEnvironment. get() calls provideInstance, which calls
 * settingsProvider.get() once and then proxyProvideBookingEnvironment. That method makes the
 * module call and checks the result. Every get() repeats the whole chain, since no instance is
 * stored here.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideBookingEnvironmentFactory
    implements Factory<BookingEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideBookingEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public BookingEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static BookingEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    // Settings is resolved before the module is called; if the Provider throws,
    // provideBookingEnvironment never runs.
    return proxyProvideBookingEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideBookingEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideBookingEnvironmentFactory(module, settingsProvider);
  }

  public static BookingEnvironment proxyProvideBookingEnvironment(SHDRModule instance,
      Settings settings) {
    return Preconditions.checkNotNull(instance.provideBookingEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
