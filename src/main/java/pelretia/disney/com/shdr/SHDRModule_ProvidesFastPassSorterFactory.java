/*
 * Provides the FastPassSorter straight from SHDRModule.providesFastPassSorter, which takes no
 * dependencies, so the factory holds only the module. get(), provideInstance and the proxy each
 * add one hop. The module method runs on every get(), and a null result throws a
 * NullPointerException.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SHDRModule_ProvidesFastPassSorterFactory implements Factory<FastPassSorter> {
  private final SHDRModule module;

  public SHDRModule_ProvidesFastPassSorterFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public FastPassSorter get() {
    return provideInstance(module);
  }

  public static FastPassSorter provideInstance(SHDRModule module) {
    return proxyProvidesFastPassSorter(module);
  }

  public static SHDRModule_ProvidesFastPassSorterFactory create(SHDRModule module) {
    return new SHDRModule_ProvidesFastPassSorterFactory(module);
  }

  public static FastPassSorter proxyProvidesFastPassSorter(SHDRModule instance) {
    return Preconditions.checkNotNull(instance.providesFastPassSorter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
