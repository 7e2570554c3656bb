/*
 * Builds FastPassSHDRNonStdDelegateAdapter instances for Dagger from four providers, one per
 * constructor dependency. The constructor stores the providers and checks them for null with
 * assert statements, which run only when the JVM has assertions enabled. Each get() asks every
 * provider for a value at that moment and passes the four values to a new adapter. The static
 * create method is a shortcut for the constructor and returns it typed as a Factory.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Nothing is cached; every get() call returns a separate adapter instance.
 */
public final class FastPassSHDRNonStdDelegateAdapter_Factory implements Factory<FastPassSHDRNonStdDelegateAdapter> {
  private final Provider<Map<FpUiDisplayTimeStrategy, DLRFastPassNonStdStrategy>> strategiesProvider;

  private final Provider<FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardNavigationEntry> cardNavigationEntryProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public FastPassSHDRNonStdDelegateAdapter_Factory(
      Provider<Map<FpUiDisplayTimeStrategy, DLRFastPassNonStdStrategy>> strategiesProvider,
      Provider<FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardNavigationEntry> cardNavigationEntryProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // With assertions disabled, a null provider is stored as is, and the failure shows up only
    // later, when get() calls it.
    assert strategiesProvider != null;
    this.strategiesProvider = strategiesProvider;
    assert cardNavigationEntryProvider != null;
    this.cardNavigationEntryProvider = cardNavigationEntryProvider;
    assert myPlansAnalyticsHelperProvider != null;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public FastPassSHDRNonStdDelegateAdapter get() {
    // The provider values are passed in the adapter constructor's parameter order: strategies,
    // card navigation entry, analytics helper, link category provider.
    return new FastPassSHDRNonStdDelegateAdapter(
        strategiesProvider.get(), cardNavigationEntryProvider.get(), myPlansAnalyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
  }

  /**
   * Taking the providers separately lets the caller wire each dependency independently; the result
   * is the same as calling the constructor.
   */
  public static Factory<FastPassSHDRNonStdDelegateAdapter> create(
      Provider<Map<FpUiDisplayTimeStrategy, DLRFastPassNonStdStrategy>> strategiesProvider,
      Provider<FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardNavigationEntry> cardNavigationEntryProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new FastPassSHDRNonStdDelegateAdapter_Factory(strategiesProvider, cardNavigationEntryProvider, myPlansAnalyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
