/*
 * Supplies a set of BaseActivity subclasses from ParkLibModule.providesExcludedClasses, with no
 * other inputs. get() passes through provideInstance to the null-checked module call, and nothing
 * is cached.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class ParkLibModule_ProvidesExcludedClassesFactory
    implements Factory<Set<Class<? extends BaseActivity>>> {
  private final ParkLibModule module;

  public ParkLibModule_ProvidesExcludedClassesFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public Set<Class<? extends BaseActivity>> get() {
    return provideInstance(module);
  }

  public static Set<Class<? extends BaseActivity>> provideInstance(ParkLibModule module) {
    // An empty set passes the null check and is returned as is, so "no exclusions" is expressed by
    // an empty set, not by null.
    return proxyProvidesExcludedClasses(module);
  }

  public static ParkLibModule_ProvidesExcludedClassesFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvidesExcludedClassesFactory(module);
  }

  public static Set<Class<? extends BaseActivity>> proxyProvidesExcludedClasses(
      ParkLibModule instance) {
    // The set is returned exactly as the module built it; no copy or wrapping happens in this
    // factory.
    return Preconditions.checkNotNull(
        instance.providesExcludedClasses(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
