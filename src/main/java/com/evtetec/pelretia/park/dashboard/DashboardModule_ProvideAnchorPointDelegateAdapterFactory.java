/*
 * Produces a DelegateAdapter by running DashboardModule.provideAnchorPointDelegateAdapter on an
 * AnchorPointDelegateAdapter taken from a provider. get() forwards both stored fields to
 * provideInstance, which resolves the provider and then calls the proxy; the proxy invokes the
 * module method and checks the result for null.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideAnchorPointDelegateAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Not checked on entry; if null, the first get() fails with NullPointerException when the proxy
   * calls the module method on it.
   */
  private DashboardModule module;

  private Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;

  public DashboardModule_ProvideAnchorPointDelegateAdapterFactory(
      DashboardModule module,
      Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider) {
    this.module = module;
    this.anchorPointDelegateAdapterProvider = anchorPointDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideAnchorPointDelegateAdapterFactory create(
      DashboardModule module,
      Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider) {
    return new DashboardModule_ProvideAnchorPointDelegateAdapterFactory(
        module, anchorPointDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, anchorPointDelegateAdapterProvider);
  }

  /**
   * The order matters for failures: an exception from the provider's get() propagates before the
   * module method runs.
   */
  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider) {
    return proxyProvideAnchorPointDelegateAdapter(module, anchorPointDelegateAdapterProvider.get());
  }

  public static DelegateAdapter proxyProvideAnchorPointDelegateAdapter(
      DashboardModule instance, AnchorPointDelegateAdapter anchorPointDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideAnchorPointDelegateAdapter(anchorPointDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
