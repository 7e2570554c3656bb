/*
 * Provides the module's Property list. get() and provideInstance both end in
 * proxyProvidesProperties, which calls SHDRModule.providesProperties each time and rejects a null
 * result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.model.Property;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SHDRModule_ProvidesPropertiesFactory implements Factory<List<Property>> {
  private final SHDRModule module;

  public SHDRModule_ProvidesPropertiesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public List<Property> get() {
    return provideInstance(module);
  }

  public static List<Property> provideInstance(SHDRModule module) {
    return proxyProvidesProperties(module);
  }

  public static SHDRModule_ProvidesPropertiesFactory create(SHDRModule module) {
    return new SHDRModule_ProvidesPropertiesFactory(module);
  }

  public static List<Property> proxyProvidesProperties(SHDRModule instance) {
    // The null check throws NullPointerException with this message; the list itself is passed
    // through as returned.
    return Preconditions.checkNotNull(instance.providesProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
