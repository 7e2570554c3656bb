/*
 * Supplies the list of ParkHoursHeader.Filter values from SHDRModule.provideBlockoutFilters. With
 * no dependencies, get() goes straight through provideInstance to the proxy method, which calls
 * the module and rejects a null list.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SHDRModule_ProvideBlockoutFiltersFactory
    implements Factory<List<ParkHoursHeader.Filter>> {
  private final SHDRModule module;

  public SHDRModule_ProvideBlockoutFiltersFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<ParkHoursHeader.Filter> get() {
    return provideInstance(module);
  }

  public static List<ParkHoursHeader.Filter> provideInstance(SHDRModule module) {
    return proxyProvideBlockoutFilters(module);
  }

  public static SHDRModule_ProvideBlockoutFiltersFactory create(SHDRModule module) {
    return new SHDRModule_ProvideBlockoutFiltersFactory(module);
  }

  public static List<ParkHoursHeader.Filter> proxyProvideBlockoutFilters(SHDRModule instance) {
    // A null list from the module fails here with NullPointerException; an empty list passes the
    // check unchanged.
    return Preconditions.checkNotNull(instance.provideBlockoutFilters(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
