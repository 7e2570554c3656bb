/*
 * Supplies the Set of FacilityType values that SHDRModule.provideListViewFacilities returns, which
 * takes no inputs. get passes through provideInstance to the proxy method, and the proxy method
 * performs the module call and the null check.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.model.FacilityType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class SHDRModule_ProvideListViewFacilitiesFactory implements Factory<Set<FacilityType>> {
  private final SHDRModule module;

  public SHDRModule_ProvideListViewFacilitiesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public Set<FacilityType> get() {
    return provideInstance(module);
  }

  /**
   * The module method runs again on every call, so two calls can return different Set instances.
   */
  public static Set<FacilityType> provideInstance(SHDRModule module) {
    return proxyProvideListViewFacilities(module);
  }

  public static SHDRModule_ProvideListViewFacilitiesFactory create(SHDRModule module) {
    return new SHDRModule_ProvideListViewFacilitiesFactory(module);
  }

  public static Set<FacilityType> proxyProvideListViewFacilities(SHDRModule instance) {
    // Only null is rejected, with a NullPointerException, so an empty set passes through
    // unchanged.
    return Preconditions.checkNotNull(instance.provideListViewFacilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
