/*
 * Supplies LoginDelegateAdapter instances to Dagger from six providers: analytics helper, context,
 * profile manager, authentication manager, Vendomatic and dashboard link category provider. Only
 * the providers are stored. get() hands them to provideInstance, which resolves each one and calls
 * the adapter constructor, so each call creates a new adapter. create wraps providers into a
 * factory, and newLoginDelegateAdapter accepts values that are already resolved.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDelegateAdapter_Factory implements Factory<LoginDelegateAdapter> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Holds a Dagger provider even though its name drops the Provider suffix; get() must be called
   * to obtain the link category provider.
   */
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public LoginDelegateAdapter_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authManagerProvider, Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.contextProvider = contextProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public LoginDelegateAdapter get() {
    return provideInstance(analyticsHelperProvider, contextProvider, profileManagerProvider, authManagerProvider, vendomaticProvider, dashboardLinkCategoryProvider);
  }

  public static LoginDelegateAdapter provideInstance(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authManagerProvider, Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // This order starts with the analytics helper and then the context, unlike the sibling
    // factories that lead with context, and it must match the LoginDelegateAdapter constructor.
    // The six types differ, so a swap fails to compile.
    return new LoginDelegateAdapter(analyticsHelperProvider.get(), contextProvider.get(), profileManagerProvider.get(),
        authManagerProvider.get(), vendomaticProvider.get(), dashboardLinkCategoryProvider.get());
  }

  public static LoginDelegateAdapter_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authManagerProvider, Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new LoginDelegateAdapter_Factory(analyticsHelperProvider, contextProvider, profileManagerProvider, authManagerProvider, vendomaticProvider, dashboardLinkCategoryProvider);
  }

  /**
   * Same argument order as provideInstance, but it takes ready values instead of providers and
   * builds a new adapter on each call.
   */
  public static LoginDelegateAdapter newLoginDelegateAdapter(AnalyticsHelper analyticsHelper, Context context,
      ProfileManager profileManager, AuthenticationManager authManager, Vendomatic vendomatic,
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    return new LoginDelegateAdapter(analyticsHelper, context, profileManager, authManager, vendomatic, dashboardLinkCategoryProvider);
  }
}
