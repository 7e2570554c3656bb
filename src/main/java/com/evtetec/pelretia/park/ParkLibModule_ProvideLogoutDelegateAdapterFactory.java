/*
 * Supplies a DelegateAdapter built by the module's provideLogoutDelegateAdapter from a
 * ProfileManager and an AnalyticsHelper. The module and both providers are stored at construction.
 * get() passes them to provideInstance, which reads the providers and forwards the values to the
 * proxy method. The proxy method calls the module and rejects null. create and the proxy method
 * let other code build the factory or the adapter directly.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideLogoutDelegateAdapterFactory implements Factory<DelegateAdapter<?, ?>> {
  private final ParkLibModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ParkLibModule_ProvideLogoutDelegateAdapterFactory(ParkLibModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public DelegateAdapter<?, ?> get() {
    return provideInstance(module, profileManagerProvider, analyticsHelperProvider);
  }

  public static DelegateAdapter<?, ?> provideInstance(ParkLibModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // ProfileManager is fetched before AnalyticsHelper, and new values are fetched on every call.
    // Any exception from a provider ends the call before the module runs.
    return proxyProvideLogoutDelegateAdapter(module, profileManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static ParkLibModule_ProvideLogoutDelegateAdapterFactory create(ParkLibModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ParkLibModule_ProvideLogoutDelegateAdapterFactory(module, profileManagerProvider, analyticsHelperProvider);
  }

  public static DelegateAdapter<?, ?> proxyProvideLogoutDelegateAdapter(ParkLibModule instance,
      ProfileManager profileManager, AnalyticsHelper analyticsHelper) {
    return Preconditions.checkNotNull(instance.provideLogoutDelegateAdapter(profileManager, analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
