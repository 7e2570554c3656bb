/*
 * Supplies SubtitleDelegateAdapter objects, which need no dependencies, so one stateless factory
 * serves every caller.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public final class SubtitleDelegateAdapter_Factory implements Factory<SubtitleDelegateAdapter> {
  /**
   * Shared by every create() call; it has no fields, so sharing it changes nothing.
   */
  private static final SubtitleDelegateAdapter_Factory INSTANCE = new SubtitleDelegateAdapter_Factory();

  @Override
  public SubtitleDelegateAdapter get() {
    // Each call still builds a new adapter.
    return provideInstance();
  }

  public static SubtitleDelegateAdapter provideInstance() {
    return new SubtitleDelegateAdapter();
  }

  public static SubtitleDelegateAdapter_Factory create() {
    return INSTANCE;
  }

  public static SubtitleDelegateAdapter newSubtitleDelegateAdapter() {
    return new SubtitleDelegateAdapter();
  }
}
