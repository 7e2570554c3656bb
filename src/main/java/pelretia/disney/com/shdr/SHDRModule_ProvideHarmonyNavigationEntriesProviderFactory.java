/*
 * Supplies a HarmonyNavigationEntriesProvider that SHDRModule builds from an Android Context and
 * the park NavigationEntriesProvider. A get call passes through provideInstance, which resolves
 * both dependencies, and then through the proxy method, which calls the module and checks the
 * result for null. The factory keeps no instance, so every get produces whatever the module
 * returns for that call.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideHarmonyNavigationEntriesProviderFactory implements Factory<HarmonyNavigationEntriesProvider> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the park-package NavigationEntriesProvider. The fully qualified name keeps it apart
   * from the imported HarmonyNavigationEntriesProvider, which this factory returns.
   */
  private final Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> navigationEntriesProvider;

  public SHDRModule_ProvideHarmonyNavigationEntriesProviderFactory(SHDRModule module,
      Provider<Context> contextProvider,
      Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> navigationEntriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }

  @Override
  public HarmonyNavigationEntriesProvider get() {
    return provideInstance(module, contextProvider, navigationEntriesProvider);
  }

  public static HarmonyNavigationEntriesProvider provideInstance(SHDRModule module,
      Provider<Context> contextProvider,
      Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> navigationEntriesProvider) {
    // Java evaluates arguments left to right, so the Context is resolved before the navigation
    // entries provider on every call.
    return proxyProvideHarmonyNavigationEntriesProvider(module, contextProvider.get(), navigationEntriesProvider.get());
  }

  public static SHDRModule_ProvideHarmonyNavigationEntriesProviderFactory create(SHDRModule module,
      Provider<Context> contextProvider,
      Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> navigationEntriesProvider) {
    return new SHDRModule_ProvideHarmonyNavigationEntriesProviderFactory(module, contextProvider, navigationEntriesProvider);
  }

  public static HarmonyNavigationEntriesProvider proxyProvideHarmonyNavigationEntriesProvider(
      SHDRModule instance, Context context,
      com.evtetec.pelretia.park.NavigationEntriesProvider navigationEntriesProvider) {
    // A null from the module raises a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideHarmonyNavigationEntriesProvider(context, navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
