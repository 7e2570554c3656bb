/*
 * Exposes a SyncOperations object as a SyncOperationsGroup by passing it through
 * SHDRModule.providesSyncOperations. The module method decides what is returned for the group
 * type. This factory only resolves the SyncOperations instance on each get() and checks the result
 * for null.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.sync.SyncOperations;

public final class SHDRModule_ProvidesSyncOperationsFactory implements Factory<SyncOperationsGroup> {
  private final SHDRModule module;
  /**
   * Supplies the concrete SyncOperations that becomes the argument named group in the module call.
   */
  private final Provider<SyncOperations> groupProvider;
  
  public SHDRModule_ProvidesSyncOperationsFactory(SHDRModule module,
      Provider<SyncOperations> groupProvider) {
    this.module = module;
    this.groupProvider = groupProvider;
  }
  
  @Override
  public SyncOperationsGroup get() {
    return provideInstance(module, groupProvider);
  }
  
  public static SyncOperationsGroup provideInstance(SHDRModule module,
      Provider<SyncOperations> groupProvider) {
    return proxyProvidesSyncOperations(module, groupProvider.get());
  }
  
  /**
   * Static entry point equivalent to the constructor; it stores the two references without
   * resolving anything.
   */
  public static SHDRModule_ProvidesSyncOperationsFactory create(SHDRModule module,
      Provider<SyncOperations> groupProvider) {
    return new SHDRModule_ProvidesSyncOperationsFactory(module, groupProvider);
  }
  
  public static SyncOperationsGroup proxyProvidesSyncOperations(SHDRModule instance,
      SyncOperations group) {
    return Preconditions.checkNotNull(instance.providesSyncOperations(group), "Cannot return null from a non-@Nullable @Provides method");
  }
}
