/*
 * Dagger factory for SHDRDashboardManagerImpl, which takes thirteen dependencies, all through its
 * constructor. Unlike the CTA factories in the same package tree, there is no member-injection
 * step: Vendomatic is passed as an ordinary constructor argument. The dependencies include a base
 * DashboardManagerImpl instance alongside time, authentication, facility storage, plan data and a
 * park-entry map, plus recommendation, ACP and analytics helpers. get() forwards to the static
 * provideInstance, which resolves each provider once per call and builds a fresh manager, while
 * create() only stores the providers.
 */
package pelretia.disney.com.shdr.dashboard.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.DashboardRecommendationManagerImpl;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManagerImpl;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class SHDRDashboardManagerImpl_Factory implements Factory<SHDRDashboardManagerImpl> {
  /**
   * Supplies a base DashboardManagerImpl that is handed to the SHDR manager as a constructor
   * argument.
   */
  private final Provider<DashboardManagerImpl> baseDashboardManagerImplProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<MyPlanManager> myplanManagerProvider;
  /**
   * Map of park entries keyed by String; each get() receives whatever the bound provider returns
   * at that moment.
   */
  private final Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<HybridWebViewManager> hybridWebViewManagerProvider;
  private final Provider<DashboardRecommendationManagerImpl> recommendationManagerImplProvider;
  private final Provider<ACPUtils> acpUtilsProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Only stores the thirteen providers; none is resolved until get() or provideInstance runs, so
   * no dependency is created or touched when the factory itself is built.
   */
  public SHDRDashboardManagerImpl_Factory(Provider<DashboardManagerImpl> baseDashboardManagerImplProvider, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<MyPlanManager> myplanManagerProvider, Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider, Provider<DashboardRecommendationManagerImpl> recommendationManagerImplProvider, Provider<ACPUtils> acpUtilsProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.baseDashboardManagerImplProvider = baseDashboardManagerImplProvider;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.myplanManagerProvider = myplanManagerProvider;
    this.parkEntryMapProvider = parkEntryMapProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
    this.recommendationManagerImplProvider = recommendationManagerImplProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Every call builds a new manager and resolves all thirteen providers again; this class holds no
   * instance, so any sharing has to be arranged by whatever holds the factory.
   */
  @Override
  public SHDRDashboardManagerImpl get() {
    return provideInstance(baseDashboardManagerImplProvider, contextProvider, timeProvider, authenticationManagerProvider, facilityDAOProvider, myplanManagerProvider, parkEntryMapProvider, dashboardLinkCategoryProvider, vendomaticProvider, hybridWebViewManagerProvider, recommendationManagerImplProvider, acpUtilsProvider, analyticsHelperProvider);
  }

  /**
   * Usable without a factory instance; callers pass the same thirteen providers. The argument
   * order here must match the SHDRDashboardManagerImpl constructor, and because every parameter
   * has a distinct type, a misplaced argument fails to compile instead of silently swapping
   * dependencies.
   */
  public static SHDRDashboardManagerImpl provideInstance(Provider<DashboardManagerImpl> baseDashboardManagerImplProvider, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<MyPlanManager> myplanManagerProvider, Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider, Provider<DashboardRecommendationManagerImpl> recommendationManagerImplProvider, Provider<ACPUtils> acpUtilsProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Java evaluates the arguments left to right, so the base DashboardManagerImpl is obtained
    // first and the AnalyticsHelper last; a provider that throws stops construction before any
    // later provider is touched.
    return new SHDRDashboardManagerImpl(baseDashboardManagerImplProvider.get(), contextProvider.get(), timeProvider.get(), authenticationManagerProvider.get(), facilityDAOProvider.get(), myplanManagerProvider.get(), parkEntryMapProvider.get(), dashboardLinkCategoryProvider.get(), vendomaticProvider.get(), hybridWebViewManagerProvider.get(), recommendationManagerImplProvider.get(), acpUtilsProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * Static shorthand for the constructor, taking the providers in the same order as
   * provideInstance.
   */
  public static SHDRDashboardManagerImpl_Factory create(Provider<DashboardManagerImpl> baseDashboardManagerImplProvider, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<MyPlanManager> myplanManagerProvider, Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider, Provider<DashboardRecommendationManagerImpl> recommendationManagerImplProvider, Provider<ACPUtils> acpUtilsProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SHDRDashboardManagerImpl_Factory(baseDashboardManagerImplProvider, contextProvider, timeProvider, authenticationManagerProvider, facilityDAOProvider, myplanManagerProvider, parkEntryMapProvider, dashboardLinkCategoryProvider, vendomaticProvider, hybridWebViewManagerProvider, recommendationManagerImplProvider, acpUtilsProvider, analyticsHelperProvider);
  }
}
