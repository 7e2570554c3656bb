/*
 * Dagger factory for FacilityImportInfoDelegateAdapter, which takes no dependencies; create()
 * hands back one shared factory, while get() still builds a new adapter on each call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import dagger.internal.Factory;

public final class FacilityImportInfoDelegateAdapter_Factory implements Factory<FacilityImportInfoDelegateAdapter> {
  private static final FacilityImportInfoDelegateAdapter_Factory INSTANCE = new FacilityImportInfoDelegateAdapter_Factory();

  @Override
  public FacilityImportInfoDelegateAdapter get() {
    return provideInstance();
  }

  public static FacilityImportInfoDelegateAdapter provideInstance() {
    return new FacilityImportInfoDelegateAdapter();
  }

  public static FacilityImportInfoDelegateAdapter_Factory create() {
    return INSTANCE;
  }
}
