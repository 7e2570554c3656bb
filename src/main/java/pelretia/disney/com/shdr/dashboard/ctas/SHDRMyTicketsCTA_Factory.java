/*
 * Creates SHDRMyTicketsCTA instances in two steps. First it constructs one with values pulled from
 * four providers, then it runs the stored members injector over that object so injection not
 * covered by the constructor is applied. Construction has to come first because the injector works
 * on an existing object. Each get call yields a new instance, and create only forwards its
 * arguments to the constructor.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.dashboard.utils.TicketSalesAvailability;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SHDRMyTicketsCTA_Factory implements Factory<SHDRMyTicketsCTA> {
  /**
   * Applied after construction, for injection that the constructor parameters do not cover.
   */
  private final MembersInjector<SHDRMyTicketsCTA> sHDRMyTicketsCTAMembersInjector;

  private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public SHDRMyTicketsCTA_Factory(MembersInjector<SHDRMyTicketsCTA> sHDRMyTicketsCTAMembersInjector,
      Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // These checks run only with assertions enabled. Otherwise a null argument surfaces on the
    // first get call instead of here.
    assert sHDRMyTicketsCTAMembersInjector != null;
    this.sHDRMyTicketsCTAMembersInjector = sHDRMyTicketsCTAMembersInjector;
    assert ticketSalesAvailabilityProvider != null;
    this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public SHDRMyTicketsCTA get() {
    // MembersInjectors.injectMembers runs the injector on the new object and returns that same
    // object, so callers always receive it fully injected. The four providers are queried once per
    // call, in constructor parameter order.
    return MembersInjectors.injectMembers(
        sHDRMyTicketsCTAMembersInjector,
        new SHDRMyTicketsCTA(
            ticketSalesAvailabilityProvider.get(),
            navigationEntriesProvider.get(),
            analyticsHelperProvider.get(),
            dashboardLinkCategoryProvider.get()));
  }

  public static Factory<SHDRMyTicketsCTA> create(
      MembersInjector<SHDRMyTicketsCTA> sHDRMyTicketsCTAMembersInjector,
      Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new SHDRMyTicketsCTA_Factory(
        sHDRMyTicketsCTAMembersInjector,
        ticketSalesAvailabilityProvider,
        navigationEntriesProvider,
        analyticsHelperProvider,
        dashboardLinkCategoryProvider);
  }
}
