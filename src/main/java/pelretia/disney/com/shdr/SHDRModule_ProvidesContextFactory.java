/*
 * Supplies Context by calling SHDRModule.providesContext on each get(), through provideInstance
 * and proxyProvidesContext; no Provider is involved.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context the module was built with.
 */
public final class SHDRModule_ProvidesContextFactory implements Factory<Context> {
  private final SHDRModule module;

  public SHDRModule_ProvidesContextFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(SHDRModule module) {
    return proxyProvidesContext(module);
  }

  public static SHDRModule_ProvidesContextFactory create(SHDRModule module) {
    return new SHDRModule_ProvidesContextFactory(module);
  }

  /**
   * A null Context from the module throws NullPointerException with the message shown, so the
   * failure shows up at the first injection rather than at some later use.
   */
  public static Context proxyProvidesContext(SHDRModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
