/*
 * Builds the DLRFastPassFeatureToggle binding for Dagger from a SHDRFastPassUIModule and two
 * providers. get() passes through provideInstance, which reads the current Time and park list from
 * the providers and then calls proxyProvidesDLRFeatureToggle. That method runs the module's
 * providesDLRFeatureToggle and rejects a null result. This class keeps no cached instance, so
 * every get() call invokes the module method again with freshly provided values.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvidesDLRFeatureToggleFactory implements Factory<DLRFastPassFeatureToggle> {
  private final SHDRFastPassUIModule module;

  private final Provider<Time> timeProvider;

  private final Provider<List<FastPassParks>> fastPassParksProvider;

  public SHDRFastPassUIModule_ProvidesDLRFeatureToggleFactory(
      SHDRFastPassUIModule module,
      Provider<Time> timeProvider,
      Provider<List<FastPassParks>> fastPassParksProvider) {
    this.module = module;
    this.timeProvider = timeProvider;
    this.fastPassParksProvider = fastPassParksProvider;
  }

  @Override
  public DLRFastPassFeatureToggle get() {
    // Delegates to the static path so that get() and direct static callers build the toggle the
    // same way.
    return provideInstance(module, timeProvider, fastPassParksProvider);
  }

  public static DLRFastPassFeatureToggle provideInstance(
      SHDRFastPassUIModule module,
      Provider<Time> timeProvider,
      Provider<List<FastPassParks>> fastPassParksProvider) {
    // Both providers are read on every call, so the toggle always reflects whatever Time and park
    // list the providers return at that moment.
    return proxyProvidesDLRFeatureToggle(module, timeProvider.get(), fastPassParksProvider.get());
  }

  public static SHDRFastPassUIModule_ProvidesDLRFeatureToggleFactory create(
      SHDRFastPassUIModule module,
      Provider<Time> timeProvider,
      Provider<List<FastPassParks>> fastPassParksProvider) {
    return new SHDRFastPassUIModule_ProvidesDLRFeatureToggleFactory(module, timeProvider, fastPassParksProvider);
  }

  public static DLRFastPassFeatureToggle proxyProvidesDLRFeatureToggle(
      SHDRFastPassUIModule instance, Time time,
      List<FastPassParks> fastPassParks) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message, so callers never receive a null toggle.
    return Preconditions.checkNotNull(
        instance.providesDLRFeatureToggle(time, fastPassParks), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
