/*
 * Supplies PersistenceManager by fetching a Context from contextProvider and passing it to
 * SHDRModule.provideSupportPersistenceManager through the static proxy, which null-checks the
 * result. get(), provideInstance and proxyProvideSupportPersistenceManager form a chain in which
 * each step resolves one more layer. A caller that already holds a Context can skip the Providers
 * and call the proxy directly.
 */
package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.pelretia.support.persistence.PersistenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the support library's PersistenceManager from SHDRModule; nothing is cached here.
 */
public final class SHDRModule_ProvideSupportPersistenceManagerFactory implements Factory<PersistenceManager> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  public SHDRModule_ProvideSupportPersistenceManagerFactory(SHDRModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistenceManager get() {
    return provideInstance(module, contextProvider);
  }

  public static PersistenceManager provideInstance(SHDRModule module, Provider<Context> contextProvider) {
    return proxyProvideSupportPersistenceManager(module, contextProvider.get());
  }

  public static SHDRModule_ProvideSupportPersistenceManagerFactory create(SHDRModule module, Provider<Context> contextProvider) {
    return new SHDRModule_ProvideSupportPersistenceManagerFactory(module, contextProvider);
  }

  /**
   * Rejects a null manager with NullPointerException and the message shown; the Context argument
   * itself is not checked here.
   */
  public static PersistenceManager proxyProvideSupportPersistenceManager(SHDRModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSupportPersistenceManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
