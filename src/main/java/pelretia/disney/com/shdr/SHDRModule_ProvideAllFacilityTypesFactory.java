/*
 * Exposes SHDRModule's full list of facility types as a Dagger Factory. get() passes the stored
 * module to provideInstance, then to proxyProvideAllFacilityTypes, where the module's result is
 * null-checked.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.model.FacilityType;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies every facility type of the app.
 */
public final class SHDRModule_ProvideAllFacilityTypesFactory implements Factory<List<FacilityType>> {
  private final SHDRModule module;

  public SHDRModule_ProvideAllFacilityTypesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<FacilityType> get() {
    return provideInstance(module);
  }

  public static List<FacilityType> provideInstance(SHDRModule module) {
    return proxyProvideAllFacilityTypes(module);
  }

  public static SHDRModule_ProvideAllFacilityTypesFactory create(SHDRModule module) {
    return new SHDRModule_ProvideAllFacilityTypesFactory(module);
  }

  public static List<FacilityType> proxyProvideAllFacilityTypes(SHDRModule instance) {
    // No instance is kept in this class, so the module method runs again on every get(). A null
    // result throws a NullPointerException, while an empty list is returned as is.
    return Preconditions.checkNotNull(instance.provideAllFacilityTypes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
