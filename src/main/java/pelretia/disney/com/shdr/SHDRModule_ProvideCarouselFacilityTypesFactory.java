/*
 * Supplies the ArrayList of CarouselFragment.CarouselItem values produced by
 * SHDRModule.provideCarouselFacilityTypes, with no other dependencies. Both get() and
 * provideInstance just reach proxyProvideCarouselFacilityTypes, which calls the module and rejects
 * null.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.support.fragments.CarouselFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class SHDRModule_ProvideCarouselFacilityTypesFactory
    implements Factory<ArrayList<CarouselFragment.CarouselItem>> {
  private final SHDRModule module;

  public SHDRModule_ProvideCarouselFacilityTypesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<CarouselFragment.CarouselItem> get() {
    return provideInstance(module);
  }

  public static ArrayList<CarouselFragment.CarouselItem> provideInstance(SHDRModule module) {
    return proxyProvideCarouselFacilityTypes(module);
  }

  public static SHDRModule_ProvideCarouselFacilityTypesFactory create(SHDRModule module) {
    return new SHDRModule_ProvideCarouselFacilityTypesFactory(module);
  }

  public static ArrayList<CarouselFragment.CarouselItem> proxyProvideCarouselFacilityTypes(SHDRModule instance) {
    // Returns the list the module built; an empty list passes, and a null one raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCarouselFacilityTypes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
