/*
 * Supplies the My Plan library's managers, helpers, configuration, view models and FastPass
 * display strategies to dependency injection. Methods marked @Singleton yield one shared instance
 * per scope. The @Named("view_models") methods build or pass through a ViewModel on each request.
 * Several methods simply return an injected implementation as its interface type. The companion
 * factory classes call these methods and reject a null result.
 */
package com.evtetec.pelretia.myplanlib;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.actionsheet.ActionSheetItemsProvider;
import com.evtetec.pelretia.myplanlib.actionsheet.AlternativeActionSheetItemsProvider;
import com.evtetec.pelretia.myplanlib.actionsheet.MyPlanActionSheetItemsProvider;
import com.evtetec.pelretia.myplanlib.actionsheet.viewmodels.ActionSheetViewModel;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabViewModel;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassAGRNextDayStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassAGRSameDayEndTimeStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassAGRSameDayStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassDASStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassDASWithShowtimeStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassDefaultStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNOIStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNOIWithShowtimeStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNONRangedStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNONSingleStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManagerImpl;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManagerImpl;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel;
import com.evtetec.pelretia.myplanlib.views.topbar.TopBarViewModel;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

public class MyPlanUIModule {

    /**
     * Callers receive the proxy ProxyFactory builds around the implementation, not
     * MyPlanManagerImpl itself, so every call goes through whatever that proxy adds.
     */
    @Singleton
    MyPlanManager provideMyPlanManager(ProxyFactory proxyFactory, MyPlanManagerImpl myPlanManagerImpl) {
        return proxyFactory.createProxy(myPlanManagerImpl);
    }

    /**
     * Both the Bus and the ReachabilityMonitor come from injection, and one manager is shared
     * across the scope.
     */
    @Singleton
    MyPlanNetworkReachabilityManager providesNetworkReachabilityHandler(Bus bus, ReachabilityMonitor reachabilityMonitor) {
        return new MyPlanNetworkReachabilityManager(bus, reachabilityMonitor);
    }

    /**
     * Public and singleton, so within one scope TopBarViewModel and MyPlanViewModel below receive
     * the same helper instance.
     */
    @Singleton
    public MyPlansAnalyticsHelper provideMyPlansAnalyticsHelper(final AnalyticsHelper analyticsHelper, final Time time, final SchedulesAndWaitTimesWrapper wrapper) {
        return new MyPlansAnalyticsHelper(analyticsHelper, time, wrapper);
    }

    /**
     * The injected MyPlanActionSheetItemsProvider is not exposed directly. It becomes the add-on
     * source of an AlternativeActionSheetItemsProvider, which also gets MediatorLiveData::new as a
     * factory for live-data objects, and MyPlanConfiguration holds that wrapper.
     */
    @Singleton
    MyPlanConfiguration provideMyPlanConfiguration(final MyPlanActionSheetItemsProvider actionSheetAddons) {
        ActionSheetItemsProvider alternativeProvider = new AlternativeActionSheetItemsProvider(MediatorLiveData::new, actionSheetAddons);

        return new MyPlanConfiguration(alternativeProvider);
    }

    /**
     * Built with no dependencies; being singleton, every consumer in the scope shares the same
     * manager and its state.
     */
    @Singleton
    MyPlanFastPassInteractionEnforcementManager providesDLRFastPassSingleActionManager() {
        return new MyPlanFastPassInteractionEnforcementManager();
    }

    /**
     * Not scoped, so each request builds a new MyPlanTabViewModel from the injected Context. It
     * shares the "view_models" name and plain ViewModel type with the other view-model providers
     * here.
     */
    @Named("view_models")
    ViewModel provideTabFragmentViewModel(final Context context) {
        return new MyPlanTabViewModel(context);
    }

    @Named("view_models")
    ViewModel provideTopBarViewModel(final MyPlansAnalyticsHelper analyticsHelper) {
        return new TopBarViewModel(analyticsHelper);
    }

    /**
     * Forwards its ten dependencies in the order MyPlanViewModel's constructor takes them, and
     * creates a new instance on every request.
     */
    @Named("view_models")
    ViewModel provideMyPlanViewModel(
                                          final StickyEventBus bus,
                                          final MyPlanManager myPlanManager,
                                          final AuthenticationManager authenticationManager,
                                          final HybridWebViewManager hybridWebViewManager,
                                          final MyPlansAnalyticsHelper myPlansAnalyticsHelper,
                                          final Map<String, MyPlanParkEntry> myPlanParkEntryMap,
                                          final Time hkTime,
                                          final FacilityDAO facilityDAO,
                                          final Context context,
                                          final ACPUtils acpUtils) {
        return new MyPlanViewModel(
                bus,
                myPlanManager,
                authenticationManager,
                hybridWebViewManager,
                myPlansAnalyticsHelper,
                myPlanParkEntryMap,
                hkTime,
                facilityDAO,
                context,
                acpUtils);
    }


    /**
     * Binds the interface to the injected implementation without wrapping, so callers get the very
     * CalendarDataManagerImpl instance received here.
     */
    @Singleton
    protected CalendarDataManager provideBCalendarDataManager(final CalendarDataManagerImpl calendarDataManager) {
        return calendarDataManager;
    }

    /**
     * The same pass-through binding as above, for BlockoutManager.
     */
    @Singleton
    protected BlockoutManager provideBlockoutManager(final BlockoutManagerImpl blockoutManager) {
        return blockoutManager;
    }

    /**
     * Returns the injected ActionSheetViewModel unchanged, exposed under the shared "view_models"
     * name as a plain ViewModel.
     */
    @Named("view_models")
    ViewModel provideActionSheetViewModel(final ActionSheetViewModel actionSheetViewModel) {
        return actionSheetViewModel;
    }

    /**
     * Each non-standard FastPass display strategy is handed out as the strategy type the My Plan
     * cards use.
     */
    DLRFastPassNonStdStrategy provideFastPassAGRNextDayStrategy(final DLRFastPassAGRNextDayStrategy strategy) {
        return strategy;
    }

    /**
     * Like the other nine strategy methods, this only widens the concrete strategy to
     * DLRFastPassNonStdStrategy; no logic runs here.
     */
    DLRFastPassNonStdStrategy provideFastPassAGRSameDayEndTimeStrategy(final DLRFastPassAGRSameDayEndTimeStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassAGRSameDayStrategy(final DLRFastPassAGRSameDayStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassDASStrategy(final DLRFastPassDASStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassDASWithShowtimeStrategy(final DLRFastPassDASWithShowtimeStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassDefaultStrategy(final DLRFastPassDefaultStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassNOIStrategy(final DLRFastPassNOIStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassNOIWithShowtimeStrategy(final DLRFastPassNOIWithShowtimeStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassNONRangedStrategy(final DLRFastPassNONRangedStrategy strategy) {
        return strategy;
    }

    DLRFastPassNonStdStrategy provideFastPassNONSingleStrategy(final DLRFastPassNONSingleStrategy strategy) {
        return strategy;
    }
}
