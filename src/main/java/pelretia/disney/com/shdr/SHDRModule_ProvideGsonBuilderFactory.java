/*
 * Supplies a GsonBuilder by calling SHDRModule.provideGsonBuilder, which takes no inputs. Control
 * goes through get, then provideInstance, then the proxy method, and the proxy method ends with a
 * null check.
 */
package pelretia.disney.com.shdr;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SHDRModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final SHDRModule module;

  public SHDRModule_ProvideGsonBuilderFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public GsonBuilder get() {
    return provideInstance(module);
  }

  /**
   * Each call runs the module method again, because this class keeps no instance between calls.
   */
  public static GsonBuilder provideInstance(SHDRModule module) {
    return proxyProvideGsonBuilder(module);
  }

  public static SHDRModule_ProvideGsonBuilderFactory create(SHDRModule module) {
    return new SHDRModule_ProvideGsonBuilderFactory(module);
  }

  public static GsonBuilder proxyProvideGsonBuilder(SHDRModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGsonBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
