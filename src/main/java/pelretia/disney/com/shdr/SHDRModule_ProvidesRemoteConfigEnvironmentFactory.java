/*
 * Provides the RemoteConfigEnvironment by handing the current Settings to
 * SHDRModule.providesRemoteConfigEnvironment. Every get() fetches Settings from settingsProvider
 * again and invokes the module again. The result therefore reflects whatever Settings that
 * provider supplies at that moment, since this class keeps no copy.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.config.model.RemoteConfigEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesRemoteConfigEnvironmentFactory implements Factory<RemoteConfigEnvironment> {
  private final SHDRModule module;
  private final Provider<Settings> settingsProvider;
  
  public SHDRModule_ProvidesRemoteConfigEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }
  
  @Override
  public RemoteConfigEnvironment get() {
    return provideInstance(module, settingsProvider);
  }
  
  public static RemoteConfigEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvidesRemoteConfigEnvironment(module, settingsProvider.get());
  }
  
  public static SHDRModule_ProvidesRemoteConfigEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvidesRemoteConfigEnvironmentFactory(module, settingsProvider);
  }
  
  public static RemoteConfigEnvironment proxyProvidesRemoteConfigEnvironment(SHDRModule instance,
      Settings settings) {
    // The module must return non-null; otherwise checkNotNull throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providesRemoteConfigEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
