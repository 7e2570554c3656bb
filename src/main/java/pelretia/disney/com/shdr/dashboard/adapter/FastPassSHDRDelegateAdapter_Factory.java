/*
 * Dagger factory that builds a FastPassSHDRDelegateAdapter from four providers. The constructor or
 * create stores the providers, and each get() call asks every provider for a value and passes the
 * results to the adapter constructor. A new adapter is made on every call, so any sharing or
 * scoping is left to the providers.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassSHDRDelegateAdapter_Factory implements Factory<FastPassSHDRDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private final Provider<FastPassSHDRDelegateAdapter.SHDRFastPassCardNavigationEntry>
      shdrFastPassCardNavigationEntryProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public FastPassSHDRDelegateAdapter_Factory(
      Provider<Time> timeProvider,
      Provider<FastPassSHDRDelegateAdapter.SHDRFastPassCardNavigationEntry>
          shdrFastPassCardNavigationEntryProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // These checks only take effect when assertions are enabled; otherwise a null provider is
    // stored and shows up as an exception when get() is called.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert shdrFastPassCardNavigationEntryProvider != null;
    this.shdrFastPassCardNavigationEntryProvider = shdrFastPassCardNavigationEntryProvider;
    assert myPlansAnalyticsHelperProvider != null;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public FastPassSHDRDelegateAdapter get() {
    // Arguments follow the adapter constructor's order: time, navigation source, analytics helper,
    // link category provider.
    return new FastPassSHDRDelegateAdapter(
        timeProvider.get(),
        shdrFastPassCardNavigationEntryProvider.get(),
        myPlansAnalyticsHelperProvider.get(),
        dashboardLinkCategoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface type.
   */
  public static Factory<FastPassSHDRDelegateAdapter> create(
      Provider<Time> timeProvider,
      Provider<FastPassSHDRDelegateAdapter.SHDRFastPassCardNavigationEntry>
          shdrFastPassCardNavigationEntryProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new FastPassSHDRDelegateAdapter_Factory(
        timeProvider,
        shdrFastPassCardNavigationEntryProvider,
        myPlansAnalyticsHelperProvider,
        dashboardLinkCategoryProvider);
  }
}
