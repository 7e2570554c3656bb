/*
 * Supplies a MyPlanEnvironment to Dagger. get() resolves the SHDREnvironment provider and hands
 * the result to FastPassModule.providesMyPlanEnvironment, then rejects a null result. The static
 * create() and proxy methods let callers build the factory or call the module directly with an
 * environment they already hold.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDREnvironment;

public final class FastPassModule_ProvidesMyPlanEnvironmentFactory implements Factory<MyPlanEnvironment> {
  private final FastPassModule module;

  private final Provider<SHDREnvironment> environmentProvider;

  public FastPassModule_ProvidesMyPlanEnvironmentFactory(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public MyPlanEnvironment get() {
    return provideInstance(module, environmentProvider);
  }

  public static MyPlanEnvironment provideInstance(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    // The environment is fetched from its provider on every call, not stored in the factory.
    return proxyProvidesMyPlanEnvironment(module, environmentProvider.get());
  }

  public static FastPassModule_ProvidesMyPlanEnvironmentFactory create(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    return new FastPassModule_ProvidesMyPlanEnvironmentFactory(module, environmentProvider);
    }
  public static MyPlanEnvironment proxyProvidesMyPlanEnvironment(FastPassModule instance, SHDREnvironment environment) {
    // A null from the module throws a NullPointerException here, so no caller receives a null
    // MyPlanEnvironment.
    return Preconditions.checkNotNull(instance.providesMyPlanEnvironment(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
