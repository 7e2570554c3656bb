/*
 * Dagger factory for FacilityRowDetailDelegateAdapter; create() returns one shared factory, while
 * each get() constructs a new adapter.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import dagger.internal.Factory;

public final class FacilityRowDetailDelegateAdapter_Factory implements Factory<FacilityRowDetailDelegateAdapter> {
  private static final FacilityRowDetailDelegateAdapter_Factory INSTANCE = new FacilityRowDetailDelegateAdapter_Factory();

  @Override
  public FacilityRowDetailDelegateAdapter get() {
    return provideInstance();
  }

  public static FacilityRowDetailDelegateAdapter provideInstance() {
    return new FacilityRowDetailDelegateAdapter();
  }

  public static FacilityRowDetailDelegateAdapter_Factory create() {
    return INSTANCE;
  }
}
