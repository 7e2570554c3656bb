/*
 * Exposes the module's LocationFilterItem list. get() forwards through provideInstance to
 * proxyProvidesLocationFilterItemList, which calls SHDRModule.providesLocationFilterItemList on
 * every request; nothing is cached here.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SHDRModule_ProvidesLocationFilterItemListFactory implements Factory<List<LocationFilterItem>> {
  /**
   * The only state; it is final, so one factory always asks the same module instance.
   */
  private final SHDRModule module;

  public SHDRModule_ProvidesLocationFilterItemListFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<LocationFilterItem> get() {
    return provideInstance(module);
  }

  public static List<LocationFilterItem> provideInstance(SHDRModule module) {
    return proxyProvidesLocationFilterItemList(module);
  }

  public static SHDRModule_ProvidesLocationFilterItemListFactory create(SHDRModule module) {
    return new SHDRModule_ProvidesLocationFilterItemListFactory(module);
  }

  public static List<LocationFilterItem> proxyProvidesLocationFilterItemList(SHDRModule instance) {
    // A null list throws NullPointerException with this message, while an empty one is passed
    // through unchanged.
    return Preconditions.checkNotNull(instance.providesLocationFilterItemList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
