/*
 * Supplies a ProfilePluginProvider to Dagger by asking ParkLibModule for one, with no other
 * inputs; get(), provideInstance and the proxy method each pass straight to the next, ending in a
 * single null-checked module call.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideProfilePluginProviderFactory
    implements Factory<ProfilePluginProvider> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideProfilePluginProviderFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public ProfilePluginProvider get() {
    // No result is cached here, so each get() asks the module again; whether the same object comes
    // back is up to the module.
    return provideInstance(module);
  }

  public static ProfilePluginProvider provideInstance(ParkLibModule module) {
    return proxyProvideProfilePluginProvider(module);
  }

  public static ParkLibModule_ProvideProfilePluginProviderFactory create(
      ParkLibModule module) {
    return new ParkLibModule_ProvideProfilePluginProviderFactory(module);
  }

  public static ProfilePluginProvider proxyProvideProfilePluginProvider(ParkLibModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown instead of a
    // null reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideProfilePluginProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
