/*
 * Supplies bindings for the facility UI object graph. Most methods take an implementation or
 * helper that the graph has already built, then return it as its interface, wrap it with
 * ProxyFactory.createProxy, or construct a small object from their inputs. The
 * FacilityUIModule_*Factory classes each call one of these methods and reject a null result.
 * Methods marked @Singleton are meant to yield one shared instance per graph. The status strategy
 * list is the only place here where the order of values is decided.
 */
package com.evtetec.pelretia.facilityui;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AdobeABTestingHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.pelretia.facility.business.CharactersApiClient;
import com.evtetec.pelretia.facility.business.CharactersApiClientImpl;
import com.evtetec.pelretia.facility.business.MenuApiClient;
import com.evtetec.pelretia.facility.business.MenuApiClientImpl;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClient;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClientImpl;
import com.evtetec.pelretia.facility.business.ScheduleApiClient;
import com.evtetec.pelretia.facility.business.ScheduleApiStreamClientImpl;
import com.evtetec.pelretia.facility.business.ScheduleParserHandlerImpl;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.business.ClosedStatusStrategy;
import com.evtetec.pelretia.facilityui.business.ComingSoonStatusStrategy;
import com.evtetec.pelretia.facilityui.business.ConventionStatusStrategy;
import com.evtetec.pelretia.facilityui.business.DefaultFacetStrategy;
import com.evtetec.pelretia.facilityui.business.DownStatusStrategy;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusStrategy;
import com.evtetec.pelretia.facilityui.business.OperatingStatusStrategy;
import com.evtetec.pelretia.facilityui.business.RefurbishmentStrategy;
import com.evtetec.pelretia.facilityui.business.RenewStatusStrategy;
import com.evtetec.pelretia.facilityui.business.TemporarilyCloseStrategy;
import com.evtetec.pelretia.facilityui.business.TimesGuideStatusStrategy;
import com.evtetec.pelretia.facilityui.business.WeatherCloseStrategy;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManagerImpl;
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager;
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManagerImpl;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManager;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManagerImpl;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManagerImpl;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel;
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel;
import com.evtetec.pelretia.facilityui.viewmodels.ParadeRouteViewModel;
import com.evtetec.pelretia.facilityui.viewmodels.SearchViewModel;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Singleton;

/**
 * The facility module.
 */
public class FacilityUIModule {

    /**
     * Delegates to the helper's static getInstance instead of constructing one, and passes the
     * locale along with the context.
     */
    @Singleton
    protected DisneySqliteOpenHelper provideSqliteOpenHelper(final Context context, DisneyLocale disneyLocale) {
        return DisneySqliteOpenHelper.getInstance(context, disneyLocale);
    }

    @Singleton
    protected FacilityDAO provideFacilityDAO(DisneySqliteOpenHelper helper, Time time) {
        // The DAO is built directly from the open helper and the clock, with no proxy wrapping,
        // unlike the managers and API clients.
        return new FacilityDAO(helper, time);
    }

    @Singleton
    protected AnnualPassBlockoutManager provideAnnualPassBlockoutManager(
            ProxyFactory proxyFactory, AnnualPassBlockoutManagerImpl manager) {
        // The graph hands out the result of createProxy for the concrete manager, not the manager
        // itself, so code asking for the interface gets that result; the other ProxyFactory
        // bindings follow the same pattern.
        return proxyFactory.createProxy(manager);
    }

    @Singleton
    protected FinderDetailDPAUpSellManager provideFinderDetailDPAUpSellManager(
            ProxyFactory proxyFactory, FinderDetailDPAUpSellManagerImpl manager) {
        return proxyFactory.createProxy(manager);
    }

    @Singleton
    protected ParkCalendarApiClient provideParkCalendarApiClient(ProxyFactory proxyFactory, ParkCalendarApiClientImpl client) {
        return proxyFactory.createProxy(client);
    }

    @Singleton
    protected ScheduleApiClient provideScheduleApiClient(ProxyFactory proxyFactory, ScheduleApiStreamClientImpl client) {
        return proxyFactory.createProxy(client);
    }

    @Singleton
    protected MenuApiClient provideMenuApiClient(ProxyFactory proxyFactory, MenuApiClientImpl client) {
        return proxyFactory.createProxy(client);
    }

    @Singleton
    protected ABTestingHelper provideABTestingHelper() {
        // Built with new and no arguments, so it takes nothing from the rest of the graph.
        return new AdobeABTestingHelper();
    }

    @Singleton
    protected List<FacilityStatusStrategy> provideStrategiesForStatus(final OperatingStatusStrategy operatingStatusStrategy,
            final RefurbishmentStrategy refurbishmentStrategy,
            final WeatherCloseStrategy weatherCloseStrategy,
            final TemporarilyCloseStrategy temporarilyCloseStrategy,
            final ClosedStatusStrategy closedStatusStrategy,
            final DownStatusStrategy downStatusStrategy,
            final ComingSoonStatusStrategy comingSoonStatusStrategy,
            final RenewStatusStrategy renewStatusStrategy,
            final TimesGuideStatusStrategy timesGuideStatusStrategy,
            final ConventionStatusStrategy conventionStatusStrategy,
            final DefaultFacetStrategy defaultFacetStrategy) {
        // The list order, not the parameter order, sets the sequence any iteration sees: weather,
        // temporarily closed, refurbishment and convention come before closed, down and operating,
        // and the default facet strategy comes last. Each of the eleven strategies appears exactly
        // once. Because the binding is @Singleton, this one mutable ArrayList is shared by every
        // consumer, so a change made to it is seen by all of them.
        return Lists.newArrayList(weatherCloseStrategy,
                temporarilyCloseStrategy,
                refurbishmentStrategy,
                conventionStatusStrategy,
                closedStatusStrategy,
                downStatusStrategy,
                operatingStatusStrategy,
                comingSoonStatusStrategy,
                renewStatusStrategy,
                timesGuideStatusStrategy,
                defaultFacetStrategy);
    }

    @Singleton
    protected SchedulesAndWaitTimesWrapper providesSchedulesAndWaitTimesWrapper(FacilityStatusRule statusRule) {
        // Wraps the status rule once; the resulting wrapper is shared.
        return new SchedulesAndWaitTimesWrapper(statusRule);
    }

    @Singleton
    protected ParkHoursManager provideParkHoursManager(ProxyFactory proxyFactory, ParkHoursManagerImpl parkHoursManagerImpl) {
        return proxyFactory.createProxy(parkHoursManagerImpl);
    }

    @Singleton
    protected FacilityDetailsProvider provideFacilityDetailsProvider(FacilityDetailsProvider.DefaultFacilityDetailsProvider facilityDetailsProvider) {
        // Binds the interface to its nested default implementation by returning the injected
        // instance unchanged.
        return facilityDetailsProvider;
    }

    protected ScheduleApiStreamClientImpl.ScheduleParserHandler provideScheduleParserHandler(ScheduleParserHandlerImpl scheduleParserHandlerImpl) {
        return scheduleParserHandlerImpl;
    }

    @Singleton
    protected DisneySqliteOpenHelperWrapper provideSqliteOpenHelperWrapper(DisneyAndroidSqliteOpenHelper disneyOpenHelper) {
        // The Android open helper is returned as the wrapper interface; this compiles only because
        // the parameter type implements that interface.
        return disneyOpenHelper;
    }

    @Singleton
    protected FinderDetailConfiguration providesFinderDetailConfiguration(DefaultFinderDetailConfiguration mDefaultFinderDetailConfiguration) {
        // To swap the detail configuration, change this parameter type to another
        // FinderDetailConfiguration implementation.
        return mDefaultFinderDetailConfiguration;
    }

    @Singleton
    protected AssembleUpsellManager provideAssembleUpsellClient(ProxyFactory proxyFactory, AssembleUpsellManagerImpl assembleUpsellClientImpl) {
        // Uses the same createProxy wrapping as the other managers.
        return proxyFactory.createProxy(assembleUpsellClientImpl);
    }

    @Singleton
    protected CharactersApiClient provideCharactersApiClient(ProxyFactory proxyFactory, CharactersApiClientImpl charactersApiClient) {
        return proxyFactory.createProxy(charactersApiClient);
    }

    /**
     * The finder screens' view models, bound by class for the view model factory.
     */
    protected ViewModel provideFinderViewModel(FinderViewModel model) {
        return model;
    }

    protected ViewModel provideNavigationViewModel(NavigationViewModel model) {
        return model;
    }

    protected ViewModel provideParadeRouteViewModel(ParadeRouteViewModel model) {
        return model;
    }

    protected ViewModel provideSearchScreenViewModel(SearchViewModel model) {
        return model;
    }
}
