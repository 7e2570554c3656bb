/*
 * Makes a DelegateAdapter out of a ProfileInfoDelegateAdapter by calling
 * DashboardModule.provideProfileInfoAdapter. Calls flow from get() to provideInstance to the
 * proxy: the provider is resolved, the module method runs, and checkNotNull guards the result.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideProfileInfoAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Required for the module call in the proxy; a null here throws NullPointerException on the
   * first get(), not at construction.
   */
  private DashboardModule module;

  private Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider;

  public DashboardModule_ProvideProfileInfoAdapterFactory(
      DashboardModule module,
      Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider) {
    this.module = module;
    this.profileInfoDelegateAdapterProvider = profileInfoDelegateAdapterProvider;
  }

  /**
   * Static twin of the constructor, storing the same two references without checks.
   */
  public static DashboardModule_ProvideProfileInfoAdapterFactory create(
      DashboardModule module,
      Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider) {
    return new DashboardModule_ProvideProfileInfoAdapterFactory(
        module, profileInfoDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, profileInfoDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider) {
    return proxyProvideProfileInfoAdapter(module, profileInfoDelegateAdapterProvider.get());
  }

  /**
   * Public and static, so a caller holding a module and an adapter can reach the checked module
   * call without a provider.
   */
  public static DelegateAdapter proxyProvideProfileInfoAdapter(
      DashboardModule instance, ProfileInfoDelegateAdapter profileInfoDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideProfileInfoAdapter(profileInfoDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
