/*
 * Supplies a PersistenceManager made by SHDRModule.providePersistenceManager from an Android
 * Context. The Context comes from its provider on each get() call, and the module is called each
 * time. A null result from the module is turned into a NullPointerException.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidePersistenceManagerFactory implements Factory<PersistenceManager> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  public SHDRModule_ProvidePersistenceManagerFactory(
      SHDRModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistenceManager get() {
    // Each call repeats the whole path, so this factory alone gives one module call per get().
    return provideInstance(module, contextProvider);
  }

  public static PersistenceManager provideInstance(
      SHDRModule module,
      Provider<Context> contextProvider) {
    return proxyProvidePersistenceManager(module, contextProvider.get());
  }

  public static SHDRModule_ProvidePersistenceManagerFactory create(
      SHDRModule module,
      Provider<Context> contextProvider) {
    return new SHDRModule_ProvidePersistenceManagerFactory(module, contextProvider);
  }

  public static PersistenceManager proxyProvidePersistenceManager(SHDRModule instance, Context context) {
    // Once the Context is resolved, it is the module's only input; this line adds only the null
    // check.
    return Preconditions.checkNotNull(instance.providePersistenceManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
