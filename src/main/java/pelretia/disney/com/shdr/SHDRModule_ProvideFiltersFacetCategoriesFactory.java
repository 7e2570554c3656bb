/*
 * Supplies a Guava Multimap from FacilityType to FacetCategory.FacetCategoryTypes, built by
 * SHDRModule.provideFiltersFacetCategories with no inputs. get() runs through provideInstance to
 * the proxy method, which calls the module and rejects a null map.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.google.common.collect.Multimap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SHDRModule_ProvideFiltersFacetCategoriesFactory
    implements
    Factory<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> {
  private final SHDRModule module;

  public SHDRModule_ProvideFiltersFacetCategoriesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public Multimap<FacilityType, FacetCategory.FacetCategoryTypes> get() {
    return provideInstance(module);
  }

  public static Multimap<FacilityType, FacetCategory.FacetCategoryTypes> provideInstance(
      SHDRModule module) {
    return proxyProvideFiltersFacetCategories(module);
  }

  public static SHDRModule_ProvideFiltersFacetCategoriesFactory create(
      SHDRModule module) {
    return new SHDRModule_ProvideFiltersFacetCategoriesFactory(module);
  }

  public static Multimap<FacilityType, FacetCategory.FacetCategoryTypes> proxyProvideFiltersFacetCategories(
      SHDRModule instance) {
    // The map comes back as the module built it. A Multimap may hold several category types under
    // one facility type, and an empty one passes this check.
    return Preconditions.checkNotNull(instance.provideFiltersFacetCategories(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
