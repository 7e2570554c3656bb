/*
 * Supplies HotFoodDelegateAdapter instances for Dagger; because the adapter needs no dependencies,
 * one stateless factory is kept in INSTANCE and shared by every create() call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import dagger.internal.Factory;

public final class HotFoodDelegateAdapter_Factory implements Factory<HotFoodDelegateAdapter> {
  private static final HotFoodDelegateAdapter_Factory INSTANCE = new HotFoodDelegateAdapter_Factory();

  @Override
  public HotFoodDelegateAdapter get() {
    return provideInstance();
  }

  public static HotFoodDelegateAdapter provideInstance() {
    // A new adapter is built on every call, even though the factory itself is shared.
    return new HotFoodDelegateAdapter();
  }

  public static HotFoodDelegateAdapter_Factory create() {
    return INSTANCE;
  }

  public static HotFoodDelegateAdapter newHotFoodDelegateAdapter() {
    return new HotFoodDelegateAdapter();
  }
}
