/*
 * Supplies HotMerchandiseDelegateAdapter instances for Dagger without any dependencies, so
 * create() hands out the one shared factory held in INSTANCE.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import dagger.internal.Factory;

public final class HotMerchandiseDelegateAdapter_Factory implements Factory<HotMerchandiseDelegateAdapter> {
  private static final HotMerchandiseDelegateAdapter_Factory INSTANCE = new HotMerchandiseDelegateAdapter_Factory();

  @Override
  public HotMerchandiseDelegateAdapter get() {
    return provideInstance();
  }

  public static HotMerchandiseDelegateAdapter provideInstance() {
    // The factory is shared, but each get() still builds a separate adapter, so one factory does
    // not mean one adapter.
    return new HotMerchandiseDelegateAdapter();
  }

  public static HotMerchandiseDelegateAdapter_Factory create() {
    return INSTANCE;
  }

  public static HotMerchandiseDelegateAdapter newHotMerchandiseDelegateAdapter() {
    return new HotMerchandiseDelegateAdapter();
  }
}
