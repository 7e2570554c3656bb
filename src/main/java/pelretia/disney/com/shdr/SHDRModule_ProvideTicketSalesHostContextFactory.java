/*
 * Supplies a TicketSalesHostContext made by SHDRModule.provideTicketSalesHostContext from an
 * Android Context and a NavigationEntriesProvider. The factory stores the module and two
 * providers. On each get() call it resolves both values in argument order, calls the module with
 * them and rejects a null result. The static helpers give the same path for callers holding
 * providers or resolved values.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideTicketSalesHostContextFactory implements Factory<TicketSalesHostContext> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  /**
   * This field is a Provider whose get() returns a NavigationEntriesProvider, an object the module
   * receives as a plain argument.
   */
  private final Provider<NavigationEntriesProvider> navigationEntriesProviderProvider;

  public SHDRModule_ProvideTicketSalesHostContextFactory(
      SHDRModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
  }

  @Override
  public TicketSalesHostContext get() {
    // No context object is kept. Each call resolves both dependencies again and calls the module
    // again.
    return provideInstance(module, contextProvider, navigationEntriesProviderProvider);
  }

  public static TicketSalesHostContext provideInstance(
      SHDRModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
    // The Context is read before the NavigationEntriesProvider. If reading the Context throws, the
    // second provider is never consulted.
    return proxyProvideTicketSalesHostContext(module, contextProvider.get(), navigationEntriesProviderProvider.get());
  }

  public static SHDRModule_ProvideTicketSalesHostContextFactory create(
      SHDRModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
    return new SHDRModule_ProvideTicketSalesHostContextFactory(module, contextProvider, navigationEntriesProviderProvider);
  }

  public static TicketSalesHostContext proxyProvideTicketSalesHostContext(SHDRModule instance, Context context,  NavigationEntriesProvider navigationEntriesProvider) {
    // A null from the module becomes a NullPointerException with this message, so injected
    // TicketSalesHostContext values are non-null.
    return Preconditions.checkNotNull(instance.provideTicketSalesHostContext(context, navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
