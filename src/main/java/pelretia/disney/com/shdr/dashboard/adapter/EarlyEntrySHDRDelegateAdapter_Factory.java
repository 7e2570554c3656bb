/*
 * Builds EarlyEntrySHDRDelegateAdapter instances for Dagger by taking one value from each of three
 * providers on every get call. Each adapter therefore receives whatever those providers return at
 * that moment. create wraps the constructor and returns the result as the Factory interface.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarlyEntrySHDRDelegateAdapter_Factory implements Factory<EarlyEntrySHDRDelegateAdapter> {
  private final Provider<EarlyEntrySHDRDelegateAdapter.EarlyEntrySHDRCardNavigationEntry>
      cardNavigationEntryProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public EarlyEntrySHDRDelegateAdapter_Factory(
      Provider<EarlyEntrySHDRDelegateAdapter.EarlyEntrySHDRCardNavigationEntry>
          cardNavigationEntryProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // The asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and shows up only when get calls it.
    assert cardNavigationEntryProvider != null;
    this.cardNavigationEntryProvider = cardNavigationEntryProvider;
    assert myPlansAnalyticsHelperProvider != null;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public EarlyEntrySHDRDelegateAdapter get() {
    return new EarlyEntrySHDRDelegateAdapter(
        cardNavigationEntryProvider.get(),
        myPlansAnalyticsHelperProvider.get(),
        dashboardLinkCategoryProvider.get());
  }

  /**
   * Same as the constructor, but typed as Factory.
   */
  public static Factory<EarlyEntrySHDRDelegateAdapter> create(
      Provider<EarlyEntrySHDRDelegateAdapter.EarlyEntrySHDRCardNavigationEntry>
          cardNavigationEntryProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new EarlyEntrySHDRDelegateAdapter_Factory(
        cardNavigationEntryProvider, myPlansAnalyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
