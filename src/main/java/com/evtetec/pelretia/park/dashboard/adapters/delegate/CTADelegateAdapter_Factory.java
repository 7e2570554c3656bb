/*
 * Supplies CTADelegateAdapter instances to Dagger. The adapter needs no dependencies, so create
 * hands out one shared stateless factory, while every get() still builds a new adapter.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public final class CTADelegateAdapter_Factory implements Factory<CTADelegateAdapter> {
  private static final CTADelegateAdapter_Factory INSTANCE = new CTADelegateAdapter_Factory();

  @Override
  public CTADelegateAdapter get() {
    return provideInstance();
  }

  public static CTADelegateAdapter provideInstance() {
    return new CTADelegateAdapter();
  }

  public static CTADelegateAdapter_Factory create() {
    return INSTANCE;
  }

  public static CTADelegateAdapter newCTADelegateAdapter() {
    return new CTADelegateAdapter();
  }
}
