/*
 * Supplies a MyPlanCardDelegateCellWrapper with thirteen collaborators, among them the plan
 * manager, a time source, an event bus, navigation helpers and a String-keyed park-entry map.
 * Building the injector through create or the constructor only stores one Dagger provider per
 * dependency; nothing is resolved until injectMembers runs. injectMembers calls each provider's
 * get once and routes the value through the matching static inject method. Those methods assign
 * the target's fields directly, so the fields must be visible from this package and can also be
 * set one at a time without any provider.
 */
package com.evtetec.pelretia.park.tangram.widget.myPlanCard;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class MyPlanCardDelegateCellWrapper_MembersInjector implements MembersInjector<MyPlanCardDelegateCellWrapper> {
    private final Provider<MyPlanManager> myPlanManagerProvider;

    private final Provider<Time> timeProvider;

    private final Provider<Vendomatic> vendomaticProvider;

    private final Provider<ACPUtils> acpUtilsProvider;

    /**
     * Although the name matches the injected type, this field is a javax Provider that wraps it;
     * calling get returns the DashboardLinkCategoryProvider object the wrapper stores.
     */
    private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

    /**
     * Supplies the String-keyed map of MyPlanParkEntry values; injectParkEntryMap stores whatever
     * map get returns, so an empty map reaches the wrapper as an empty map.
     */
    private final Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider;

    private final Provider<FacilityDAO> facilityDAOProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<MyPlansAnalyticsHelper> analyticsHelperProvider;

    /**
     * Like dashboardLinkCategoryProvider, this field is a Provider wrapping a type whose own name
     * ends in Provider; get returns the NavigationEntriesProvider instance.
     */
    private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

    /**
     * Supplies an implementation of the MyPlanCardNavigationEntry interface in this package, which
     * maps a MyPlanCardItem to NavigationEntry objects.
     */
    private final Provider<MyPlanCardNavigationEntry> cardNavigationEntryProvider;

    private final Provider<StickyEventBus> busProvider;

    private final Provider<HybridWebViewManager> hybridWebViewManagerProvider;

    /**
     * Arguments are positional and must follow the constructor's order. All thirteen dependency
     * types differ, so passing two of them in swapped places fails to compile instead of wiring a
     * value into the wrong field.
     */
    public static MembersInjector<MyPlanCardDelegateCellWrapper> create(
            Provider<MyPlanManager> myPlanManagerProvider, Provider<Time> timeProvider, Provider<Vendomatic> vendomaticProvider, Provider<ACPUtils> acpUtilsProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<MyPlansAnalyticsHelper> analyticsHelperProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<MyPlanCardNavigationEntry> cardNavigationEntryProvider, Provider<StickyEventBus> busProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider) {
        return new MyPlanCardDelegateCellWrapper_MembersInjector(myPlanManagerProvider, timeProvider, vendomaticProvider, acpUtilsProvider, dashboardLinkCategoryProvider, parkEntryMapProvider, facilityDAOProvider, authenticationManagerProvider, analyticsHelperProvider, navigationEntriesProvider, cardNavigationEntryProvider, busProvider, hybridWebViewManagerProvider);
    }

    public static void injectMyPlanManager(MyPlanCardDelegateCellWrapper instance, MyPlanManager myPlanManager) {
        instance.myPlanManager = myPlanManager;
    }

    public static void injectTime(MyPlanCardDelegateCellWrapper instance, Time time) {
        instance.time = time;
    }

    public static void injectVendomatic(MyPlanCardDelegateCellWrapper instance, Vendomatic vendomatic) {
        instance.vendomatic = vendomatic;
    }

    public static void injectAcpUtils(MyPlanCardDelegateCellWrapper instance, ACPUtils acpUtils) {
        instance.acpUtils = acpUtils;
    }

    public static void injectDashboardLinkCategoryProvider(MyPlanCardDelegateCellWrapper instance, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        instance.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    /**
     * Assigns the map reference itself, so later changes that the map's holder makes to it are
     * visible to the wrapper.
     */
    public static void injectParkEntryMap(MyPlanCardDelegateCellWrapper instance, Map<String, MyPlanParkEntry> parkEntryMap) {
        instance.parkEntryMap = parkEntryMap;
    }

    public static void injectFacilityDAO(MyPlanCardDelegateCellWrapper instance, FacilityDAO facilityDAO) {
        instance.facilityDAO = facilityDAO;
    }

    public static void injectAuthenticationManager(MyPlanCardDelegateCellWrapper instance,
            AuthenticationManager authenticationManager) {
        instance.authenticationManager = authenticationManager;
    }

    public static void injectAnalyticsHelper(MyPlanCardDelegateCellWrapper instance,
            MyPlansAnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectNavigationEntriesProvider(MyPlanCardDelegateCellWrapper instance,
            NavigationEntriesProvider navigationEntriesProvider) {
        instance.navigationEntriesProvider = navigationEntriesProvider;
    }

    public static void injectCardNavigationEntry(MyPlanCardDelegateCellWrapper instance,
            MyPlanCardNavigationEntry cardNavigationEntry) {
        instance.cardNavigationEntry = cardNavigationEntry;
    }

    public static void injectBus(MyPlanCardDelegateCellWrapper instance, StickyEventBus bus) {
        instance.bus = bus;
    }

    public static void injectHybridWebViewManager(MyPlanCardDelegateCellWrapper instance,
            HybridWebViewManager hybridWebViewManager) {
        instance.hybridWebViewManager = hybridWebViewManager;
    }

    /**
     * Calls get on the providers in field order, from myPlanManager first to hybridWebViewManager
     * last, asking every provider once per call. If one get throws, the fields before it are
     * already assigned and the rest keep their earlier values. A null instance throws
     * NullPointerException at the first assignment, after myPlanManagerProvider.get() has already
     * run.
     */
    @Override
    public void injectMembers( MyPlanCardDelegateCellWrapper instance) {
        injectMyPlanManager(instance, myPlanManagerProvider.get());
        injectTime(instance, timeProvider.get());
        injectVendomatic(instance, vendomaticProvider.get());
        injectAcpUtils(instance, acpUtilsProvider.get());
        injectDashboardLinkCategoryProvider(instance, dashboardLinkCategoryProvider.get());
        injectParkEntryMap(instance, parkEntryMapProvider.get());
        injectFacilityDAO(instance, facilityDAOProvider.get());
        injectAuthenticationManager(instance, authenticationManagerProvider.get());
        injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        injectNavigationEntriesProvider(instance, navigationEntriesProvider.get());
        injectCardNavigationEntry(instance, cardNavigationEntryProvider.get());
        injectBus(instance, busProvider.get());
        injectHybridWebViewManager(instance, hybridWebViewManagerProvider.get());
    }

    /**
     * Only stores the providers, so building the injector does not touch any dependency. A null
     * provider is accepted here and fails only later, when injectMembers calls get on it.
     */
    public MyPlanCardDelegateCellWrapper_MembersInjector(Provider<MyPlanManager> myPlanManagerProvider, Provider<Time> timeProvider, Provider<Vendomatic> vendomaticProvider, Provider<ACPUtils> acpUtilsProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Map<String, MyPlanParkEntry>> parkEntryMapProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<MyPlansAnalyticsHelper> analyticsHelperProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<MyPlanCardNavigationEntry> cardNavigationEntryProvider, Provider<StickyEventBus> busProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider) {
        this.myPlanManagerProvider = myPlanManagerProvider;
        this.timeProvider = timeProvider;
        this.vendomaticProvider = vendomaticProvider;
        this.acpUtilsProvider = acpUtilsProvider;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.parkEntryMapProvider = parkEntryMapProvider;
        this.facilityDAOProvider = facilityDAOProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.cardNavigationEntryProvider = cardNavigationEntryProvider;
        this.busProvider = busProvider;
        this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
    }
}
