/*
 * Supplies Time with no dependency beyond the module: every get() runs SHDRModule.provideTime
 * through proxyProvideTime, which null-checks the result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the app's Time.
 */
public final class SHDRModule_ProvideTimeFactory implements Factory<Time> {
  private final SHDRModule module;

  public SHDRModule_ProvideTimeFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public Time get() {
    return provideInstance(module);
  }

  public static Time provideInstance(SHDRModule module) {
    return proxyProvideTime(module);
  }

  public static SHDRModule_ProvideTimeFactory create(SHDRModule module) {
    return new SHDRModule_ProvideTimeFactory(module);
  }

  /**
   * A null Time throws NullPointerException here; the factory does not keep the returned instance
   * between calls.
   */
  public static Time proxyProvideTime(SHDRModule instance) {
    return Preconditions.checkNotNull(instance.provideTime(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
