/*
 * Dagger factory for the MyPlan navigation provider. It holds the module plus providers for the
 * Context, the shared NavigationEntriesProvider and the DLRFastPassManager. Each get resolves all
 * three and passes them, in that order, to FastPassModule.provideSHDRNavigationEntriesProvider,
 * then rejects a null result.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvideSHDRNavigationEntriesProviderFactory implements Factory<MyPlanNavigationEntriesProvider> {
  private final FastPassModule module;

  private final Provider<Context> contextProvider;

  /**
   * providerProvider supplies the NavigationEntriesProvider that the built MyPlan provider
   * forwards most requests to.
   */
  private final Provider<NavigationEntriesProvider> providerProvider;

  /**
   * managerProvider supplies the DLRFastPassManager whose party, park dates and eligible date
   * caches cleanFastPassCache clears.
   */
  private final Provider<DLRFastPassManager> managerProvider;

  public FastPassModule_ProvideSHDRNavigationEntriesProviderFactory(FastPassModule module,
      Provider<Context> contextProvider, Provider<NavigationEntriesProvider> providerProvider,
      Provider<DLRFastPassManager> managerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public MyPlanNavigationEntriesProvider get() {
    return provideInstance(module, contextProvider, providerProvider, managerProvider);
  }

  public static MyPlanNavigationEntriesProvider provideInstance(FastPassModule module,
      Provider<Context> contextProvider, Provider<NavigationEntriesProvider> providerProvider,
      Provider<DLRFastPassManager> managerProvider) {
    // The three providers are read on every call and nothing is stored, so each get produces a new
    // MyPlan provider bound to whatever objects the providers return at that moment.
    return proxyProvideSHDRNavigationEntriesProvider(module, contextProvider.get(), providerProvider.get(), managerProvider.get());
  }

  public static FastPassModule_ProvideSHDRNavigationEntriesProviderFactory create(
      FastPassModule module, Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> providerProvider,
      Provider<DLRFastPassManager> managerProvider) {
    return new FastPassModule_ProvideSHDRNavigationEntriesProviderFactory(module, contextProvider, providerProvider, managerProvider);
  }

  public static MyPlanNavigationEntriesProvider proxyProvideSHDRNavigationEntriesProvider(
      FastPassModule instance, Context context, NavigationEntriesProvider navigationEntriesProvider,
      DLRFastPassManager dlrFastPassManager) {
    // The module result is checked for null here, and a null causes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideSHDRNavigationEntriesProvider(context, navigationEntriesProvider, dlrFastPassManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
