/*
 * Builds a new MyPlanViewModel each time it is asked, by holding one javax.inject Provider for
 * every constructor argument and resolving them only when an instance is needed. The instance
 * method get hands all ten stored providers to the static provideInstance, which calls get on each
 * one in constructor order and passes the results to the MyPlanViewModel constructor. create wraps
 * a set of providers in a fresh factory, and newMyPlanViewModel skips providers entirely for
 * callers that already hold resolved values. The only state is the ten final provider fields, so
 * repeated get calls re-query every provider and construct a distinct view model each time.
 */
package com.evtetec.pelretia.myplanlib.viewmodel;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MyPlanViewModel_Factory implements Factory<MyPlanViewModel> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<MyPlanManager> managerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<HybridWebViewManager> hybridWebViewManagerProvider;

  private final Provider<MyPlansAnalyticsHelper> analyticsHelperProvider;

  /**
   * The wildcard value type lets any Map whose values are a subtype of MyPlanParkEntry be
   * supplied, which is the same type the view model constructor accepts.
   */
  private final Provider<Map<String, ? extends MyPlanParkEntry>> myPlanParkEntryMapProvider;

  private final Provider<Time> timeProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Only stores the providers; none of them is queried here, so a provider that cannot yet supply
   * its value does not fail until get is called.
   */
  public MyPlanViewModel_Factory(Provider<StickyEventBus> busProvider,
      Provider<MyPlanManager> managerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<MyPlansAnalyticsHelper> analyticsHelperProvider,
      Provider<Map<String, ? extends MyPlanParkEntry>> myPlanParkEntryMapProvider,
      Provider<Time> timeProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.busProvider = busProvider;
    this.managerProvider = managerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.myPlanParkEntryMapProvider = myPlanParkEntryMapProvider;
    this.timeProvider = timeProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public MyPlanViewModel get() {
    // Delegates to the static path so that injection through this factory and direct static use
    // share a single construction routine.
    return provideInstance(busProvider, managerProvider, authenticationManagerProvider, hybridWebViewManagerProvider, analyticsHelperProvider, myPlanParkEntryMapProvider, timeProvider, facilityDAOProvider, contextProvider, acpUtilsProvider);
  }

  public static MyPlanViewModel provideInstance(Provider<StickyEventBus> busProvider,
      Provider<MyPlanManager> managerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<MyPlansAnalyticsHelper> analyticsHelperProvider,
      Provider<Map<String, ? extends MyPlanParkEntry>> myPlanParkEntryMapProvider,
      Provider<Time> timeProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Java evaluates the arguments left to right, so the providers are resolved in this order,
    // from the bus first to ACPUtils last; if any provider throws, the providers after it are not
    // called and no view model is built.
    return new MyPlanViewModel(busProvider.get(), managerProvider.get(), authenticationManagerProvider.get(), hybridWebViewManagerProvider.get(), analyticsHelperProvider.get(), myPlanParkEntryMapProvider.get(), timeProvider.get(), facilityDAOProvider.get(), contextProvider.get(), acpUtilsProvider.get());
  }

  /**
   * Returns a new factory on every call, with no caching, so two calls with the same providers
   * give two separate factories.
   */
  public static MyPlanViewModel_Factory create(Provider<StickyEventBus> busProvider,
      Provider<MyPlanManager> managerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<MyPlansAnalyticsHelper> analyticsHelperProvider,
      Provider<Map<String, ? extends MyPlanParkEntry>> myPlanParkEntryMapProvider,
      Provider<Time> timeProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new MyPlanViewModel_Factory(busProvider, managerProvider, authenticationManagerProvider, hybridWebViewManagerProvider, analyticsHelperProvider, myPlanParkEntryMapProvider, timeProvider, facilityDAOProvider, contextProvider, acpUtilsProvider);
  }

  /**
   * Takes values that are already resolved, for callers that build the view model outside the
   * provider graph, and passes them straight to the constructor in the same order.
   */
  public static MyPlanViewModel newMyPlanViewModel(StickyEventBus bus, MyPlanManager manager,
      AuthenticationManager authenticationManager, HybridWebViewManager hybridWebViewManager,
      MyPlansAnalyticsHelper analyticsHelper,
      Map<String, ? extends MyPlanParkEntry> myPlanParkEntryMap, Time time,
      FacilityDAO facilityDAO, Context context, ACPUtils acpUtils) {
    return new MyPlanViewModel(bus, manager, authenticationManager, hybridWebViewManager, analyticsHelper, myPlanParkEntryMap, time, facilityDAO, context, acpUtils);
  }
}
