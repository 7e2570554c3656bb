/*
 * Supplies WelcomeToDelegateAdapter objects, which need no dependencies, so a single stateless
 * factory serves every caller.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public final class WelcomeToDelegateAdapter_Factory implements Factory<WelcomeToDelegateAdapter> {
  /**
   * Returned by every create() call; with no fields it carries no per-caller state.
   */
  private static final WelcomeToDelegateAdapter_Factory INSTANCE = new WelcomeToDelegateAdapter_Factory();

  @Override
  public WelcomeToDelegateAdapter get() {
    // Each call still builds a new adapter.
    return provideInstance();
  }

  public static WelcomeToDelegateAdapter provideInstance() {
    return new WelcomeToDelegateAdapter();
  }

  public static WelcomeToDelegateAdapter_Factory create() {
    return INSTANCE;
  }

  public static WelcomeToDelegateAdapter newWelcomeToDelegateAdapter() {
    return new WelcomeToDelegateAdapter();
  }
}
