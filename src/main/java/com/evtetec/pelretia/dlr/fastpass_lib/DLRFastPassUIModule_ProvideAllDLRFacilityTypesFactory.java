/*
 * Dagger factory for the facility-type list binding. It holds the module instance, and get() goes
 * through provideInstance to the static proxy method, which calls the module's
 * provideAllDLRFacilityTypes. The factory does no caching, so each get() calls the module method
 * again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.facilityui.model.DLRFacilityType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DLRFastPassUIModule_ProvideAllDLRFacilityTypesFactory implements Factory<List<DLRFacilityType>> {
  private final DLRFastPassUIModule module;

  public DLRFastPassUIModule_ProvideAllDLRFacilityTypesFactory(DLRFastPassUIModule module) {
    this.module = module;
  }

  @Override
  public List<DLRFacilityType> get() {
    return provideInstance(module);
  }

  public static List<DLRFacilityType> provideInstance(DLRFastPassUIModule module) {
    return proxyProvideAllDLRFacilityTypes(module);
  }

  public static DLRFastPassUIModule_ProvideAllDLRFacilityTypesFactory create(DLRFastPassUIModule module) {
    return new DLRFastPassUIModule_ProvideAllDLRFacilityTypesFactory(module);
  }

  public static List<DLRFacilityType> proxyProvideAllDLRFacilityTypes(DLRFastPassUIModule instance) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideAllDLRFacilityTypes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
