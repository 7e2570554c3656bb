/*
 * Hands out the module's install tutorial page list. The module method takes no dependencies, so
 * the factory holds only the SHDRModule, and each get() calls providesInstallTutorialPages again
 * without caching.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class SHDRModule_ProvidesInstallTutorialPagesFactory implements Factory<ArrayList<TutorialPage>> {
  private final SHDRModule module;

  public SHDRModule_ProvidesInstallTutorialPagesFactory(SHDRModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<TutorialPage> get() {
    return provideInstance(module);
  }

  public static ArrayList<TutorialPage> provideInstance(SHDRModule module) {
    return proxyProvidesInstallTutorialPages(module);
  }

  public static SHDRModule_ProvidesInstallTutorialPagesFactory create(SHDRModule module) {
    return new SHDRModule_ProvidesInstallTutorialPagesFactory(module);
  }

  public static ArrayList<TutorialPage> proxyProvidesInstallTutorialPages(SHDRModule instance) {
    // The list is returned as the module gives it, after a check that throws NullPointerException
    // on null; an empty list passes.
    return Preconditions.checkNotNull(instance.providesInstallTutorialPages(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
