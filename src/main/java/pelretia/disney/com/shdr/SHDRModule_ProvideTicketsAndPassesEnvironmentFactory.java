/*
 * Supplies a TicketsAndPassesEnvironment that SHDRModule.provideTicketsAndPassesEnvironment
 * derives from Settings. Each get() call reads Settings from its provider, passes it to the module
 * and checks the result for null. provideInstance and proxyProvideTicketsAndPassesEnvironment
 * expose the same two steps statically.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideTicketsAndPassesEnvironmentFactory implements Factory<TicketsAndPassesEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideTicketsAndPassesEnvironmentFactory(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TicketsAndPassesEnvironment get() {
    // Each get() repeats the provider read and the module call, so this factory alone never
    // returns a cached environment.
    return provideInstance(module, settingsProvider);
  }

  public static TicketsAndPassesEnvironment provideInstance(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideTicketsAndPassesEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideTicketsAndPassesEnvironmentFactory create(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideTicketsAndPassesEnvironmentFactory(module, settingsProvider);
  }

  public static TicketsAndPassesEnvironment proxyProvideTicketsAndPassesEnvironment(SHDRModule instance, Settings settings) {
    // The module's result is returned unchanged when it is non-null; null throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTicketsAndPassesEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
