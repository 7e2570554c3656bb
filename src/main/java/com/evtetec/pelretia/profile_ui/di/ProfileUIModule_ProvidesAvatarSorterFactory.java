/*
 * Supplies AvatarSorter by passing a DefaultAvatarSorter from its provider to
 * ProfileUIModule.providesAvatarSorter. The module's result is checked for null before it is
 * handed out.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.evtetec.pelretia.profile_ui.model.DefaultAvatarSorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvidesAvatarSorterFactory implements Factory<AvatarSorter> {
  private final ProfileUIModule module;

  private final Provider<DefaultAvatarSorter> sorterProvider;

  public ProfileUIModule_ProvidesAvatarSorterFactory(ProfileUIModule module,
      Provider<DefaultAvatarSorter> sorterProvider) {
    this.module = module;
    this.sorterProvider = sorterProvider;
  }

  @Override
  public AvatarSorter get() {
    return provideInstance(module, sorterProvider);
  }

  public static AvatarSorter provideInstance(ProfileUIModule module,
      Provider<DefaultAvatarSorter> sorterProvider) {
    // The DefaultAvatarSorter is fetched anew on every get().
    return proxyProvidesAvatarSorter(module, sorterProvider.get());
  }

  public static ProfileUIModule_ProvidesAvatarSorterFactory create(ProfileUIModule module,
      Provider<DefaultAvatarSorter> sorterProvider) {
    return new ProfileUIModule_ProvidesAvatarSorterFactory(module, sorterProvider);
  }

  public static AvatarSorter proxyProvidesAvatarSorter(ProfileUIModule instance,
      DefaultAvatarSorter sorter) {
    // A null from providesAvatarSorter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAvatarSorter(sorter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
