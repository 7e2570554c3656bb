/*
 * Dagger factory that returns the Application from SHDRModule.provideApplication, with no other
 * dependencies. Each get calls the module again.
 */
package pelretia.disney.com.shdr;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SHDRModule_ProvideApplicationFactory implements Factory<Application> {
  private final SHDRModule module;

  public SHDRModule_ProvideApplicationFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(SHDRModule module) {
    return proxyProvideApplication(module);
  }

  public static SHDRModule_ProvideApplicationFactory create(SHDRModule module) {
    return new SHDRModule_ProvideApplicationFactory(module);
  }

  /**
   * A null from the module raises a NullPointerException with this message instead of being
   * returned.
   */
  public static Application proxyProvideApplication(SHDRModule module) {
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
