/*
 * Supplies the list of FastPassParks from FastPassModule.providesFastPassParks, which needs no
 * dependencies. get() delegates through provideInstance to the static proxy, which checks that the
 * list is non-null.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.model.FastPassParks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FastPassModule_ProvidesFastPassParksFactory implements Factory<List<FastPassParks>> {
  private final FastPassModule module;

  public FastPassModule_ProvidesFastPassParksFactory(FastPassModule module) {
    this.module = module;
  }

  @Override
  public List<FastPassParks> get() {
    return provideInstance(module);
  }

  public static List<FastPassParks> provideInstance(FastPassModule module) {
    return proxyProvidesFastPassParks(module);
  }

  public static FastPassModule_ProvidesFastPassParksFactory create(FastPassModule module) {
    return new FastPassModule_ProvidesFastPassParksFactory(module);
    }
  public static List<FastPassParks> proxyProvidesFastPassParks(FastPassModule instance) {
    // A null list fails here with a NullPointerException; an empty list passes the check
    // unchanged.
    return Preconditions.checkNotNull(instance.providesFastPassParks(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
