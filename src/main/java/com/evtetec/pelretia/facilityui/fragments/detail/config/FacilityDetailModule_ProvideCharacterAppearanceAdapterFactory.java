/*
 * Produces the character appearance DelegateAdapter for the detail screen. get() passes the stored
 * module and provider to the static provideInstance, which takes one
 * CharacterAppearanceDelegateAdapter from the provider and gives it to the static proxy method.
 * That method calls FacilityDetailModule.provideCharacterAppearanceAdapter and throws a
 * NullPointerException with a fixed message if the result is null. The factory keeps no result, so
 * each get() runs the full chain again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.CharacterAppearanceDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<CharacterAppearanceDelegateAdapter> characterAppearanceDelegateAdapterProvider;

  public FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory(
      FacilityDetailModule module,
      Provider<CharacterAppearanceDelegateAdapter> characterAppearanceDelegateAdapterProvider) {
    // Both references are final and set only here, so one factory always routes through the same
    // module instance and provider.
    this.module = module;
    this.characterAppearanceDelegateAdapterProvider = characterAppearanceDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, characterAppearanceDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<CharacterAppearanceDelegateAdapter> characterAppearanceDelegateAdapterProvider) {
    return proxyProvideCharacterAppearanceAdapter(module, characterAppearanceDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory create(
      FacilityDetailModule module,
      Provider<CharacterAppearanceDelegateAdapter> characterAppearanceDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory(module, characterAppearanceDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideCharacterAppearanceAdapter(
      FacilityDetailModule instance, CharacterAppearanceDelegateAdapter adapter) {
    return Preconditions.checkNotNull(instance.provideCharacterAppearanceAdapter(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
