/*
 * Binds DetailScreenConfig by routing the CharacterDetailConfig from its provider through the
 * module's provideCharactersConfig. Control runs from get() to provideInstance to
 * proxyProvideCharactersConfig, so the provider is asked only when a value is requested, not when
 * the factory is built.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the character detail screen as a DetailScreenConfig, made by the module from the injected
 * CharacterDetailConfig.
 */
public final class FacilityDetailModule_ProvideCharactersConfigFactory implements Factory<DetailScreenConfig> {
  /**
   * Module instance whose provideCharactersConfig does the conversion; it is held for the
   * factory's whole life.
   */
  private final FacilityDetailModule module;

  private final Provider<CharacterDetailConfig> characterDetailConfigProvider;

  public FacilityDetailModule_ProvideCharactersConfigFactory(FacilityDetailModule module,
      Provider<CharacterDetailConfig> characterDetailConfigProvider) {
    this.module = module;
    this.characterDetailConfigProvider = characterDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, characterDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<CharacterDetailConfig> characterDetailConfigProvider) {
    // One provider lookup per call and no result kept, so repeated get() calls repeat both the
    // lookup and the module call.
    return proxyProvideCharactersConfig(module, characterDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideCharactersConfigFactory create(FacilityDetailModule module,
      Provider<CharacterDetailConfig> characterDetailConfigProvider) {
    return new FacilityDetailModule_ProvideCharactersConfigFactory(module, characterDetailConfigProvider);
  }

  public static DetailScreenConfig proxyProvideCharactersConfig(FacilityDetailModule instance,
      CharacterDetailConfig adapter) {
    // A null from the module method becomes a NullPointerException carrying the message below
    // instead of a null binding.
    return Preconditions.checkNotNull(instance.provideCharactersConfig(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
