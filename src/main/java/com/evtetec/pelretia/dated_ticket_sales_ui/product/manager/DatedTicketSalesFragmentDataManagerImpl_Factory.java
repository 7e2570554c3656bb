/*
 * Dagger Factory that builds DatedTicketSalesFragmentDataManagerImpl from three providers. create
 * only stores the providers. Each get call asks every provider for its value and passes the values
 * to the constructor through provideInstance, so each call yields a new manager. provideInstance
 * can also be called directly with other providers.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.LexAssemblerApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatedTicketSalesFragmentDataManagerImpl_Factory
    implements Factory<DatedTicketSalesFragmentDataManagerImpl> {
  /**
   * Providers are held so that dependencies are fetched at each get call, not when the factory is
   * created.
   */
  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;

  private final Provider<LexAssemblerApiClient> lexAssemblerApiClientProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  public DatedTicketSalesFragmentDataManagerImpl_Factory(
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<LexAssemblerApiClient> lexAssemblerApiClientProvider,
      Provider<CrashHelper> crashHelperProvider) {
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
    this.lexAssemblerApiClientProvider = lexAssemblerApiClientProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public DatedTicketSalesFragmentDataManagerImpl get() {
    return provideInstance(remoteConfigApiClientProvider, lexAssemblerApiClientProvider, crashHelperProvider);
  }

  public static DatedTicketSalesFragmentDataManagerImpl provideInstance(
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<LexAssemblerApiClient> lexAssemblerApiClientProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // The argument order matches the constructor: remote config client, assembler client, crash
    // helper.
    return new DatedTicketSalesFragmentDataManagerImpl(remoteConfigApiClientProvider.get(), lexAssemblerApiClientProvider.get(), crashHelperProvider.get());
  }

  public static DatedTicketSalesFragmentDataManagerImpl_Factory create(
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<LexAssemblerApiClient> lexAssemblerApiClientProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new DatedTicketSalesFragmentDataManagerImpl_Factory(remoteConfigApiClientProvider, lexAssemblerApiClientProvider, crashHelperProvider);
  }
}
