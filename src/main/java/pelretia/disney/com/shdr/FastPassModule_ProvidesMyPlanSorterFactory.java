/*
 * Supplies the MyPlanSorter from FastPassModule.providesMyPlanSorter, which needs no dependencies.
 * get() delegates to provideInstance and then to the static proxy.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FastPassModule_ProvidesMyPlanSorterFactory implements Factory<MyPlanSorter> {
  private final FastPassModule module;

  public FastPassModule_ProvidesMyPlanSorterFactory(FastPassModule module) {
    this.module = module;
  }

  @Override
  public MyPlanSorter get() {
    return provideInstance(module);
  }

  public static MyPlanSorter provideInstance(FastPassModule module) {
    return proxyProvidesMyPlanSorter(module);
  }

  public static FastPassModule_ProvidesMyPlanSorterFactory create(FastPassModule module) {
    return new FastPassModule_ProvidesMyPlanSorterFactory(module);
    }
  public static MyPlanSorter proxyProvidesMyPlanSorter(FastPassModule instance) {
    // The module is called anew on every get(); a null result throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providesMyPlanSorter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
