/*
 * Wraps the module's providesAccessibilityManager method as a Dagger Factory that takes its
 * Context from another provider. Each get first resolves the Context through contextProvider, then
 * hands it to the module. The static create and proxy methods let the same work run without a
 * factory instance.
 */
package com.evtetec.pelretia.park;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the system AccessibilityManager of the given Context.
 */
public final class ParkLibModule_ProvidesAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final ParkLibModule module;

  /**
   * Queried on every get rather than once at construction, so the Context is whatever this
   * provider yields at call time.
   */
  private final Provider<Context> contextProvider;

  public ParkLibModule_ProvidesAccessibilityManagerFactory(ParkLibModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    return provideInstance(module, contextProvider);
  }

  public static AccessibilityManager provideInstance(ParkLibModule module, Provider<Context> contextProvider) {
    return proxyProvidesAccessibilityManager(module, contextProvider.get());
  }

  public static ParkLibModule_ProvidesAccessibilityManagerFactory create(ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvidesAccessibilityManagerFactory(module, contextProvider);
  }

  public static AccessibilityManager proxyProvidesAccessibilityManager(ParkLibModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesAccessibilityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
