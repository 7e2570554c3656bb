/*
 * Builds the objects of the tickets and passes feature for dependency injection, and every method
 * is marked @Singleton. Each method gets its inputs as parameters and returns an instance typed as
 * an interface or class the graph asks for. The methods fall into three kinds: those that
 * construct an object directly, those that return an injected implementation unchanged to bind it
 * to its interface, and those that pass an injected implementation to ProxyFactory.createProxy and
 * return the result. Factory classes in this package, such as
 * TicketsAndPassesModule_ProvideEntitlementsManagerFactory, call these methods and throw on a null
 * return, so none of them may return null.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import android.content.Context;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesLocalContext;
import com.evtetec.pelretia.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.pelretia.ticketsandpasses.analytics.ShanghaiAnalyticsManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.APBlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.APBlockoutManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.BlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.BlockoutManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.CalendarDataManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.PersistenceManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.PersistenceManagerImpl;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.ShanghaiEntitlementsManagerImpl;
import com.google.gson.Gson;
import com.squareup.otto.StickyEventBus;

import javax.inject.Singleton;

public class TicketsAndPassesModule {


    @Singleton
    protected TicketsAndPassesLocalContext provideTicketsAndPassesLocalContext(Context context, TicketsAndPassesConfiguration ticketsAndPassesConfiguration, Gson gson) {
        return new TicketsAndPassesLocalContext(context, gson);
    }

    /**
     * This parameter order is the order in which the entitlements factory passes its arguments.
     * The constructor below takes a different order, with the user client first and the
     * configuration ninth, so match each position carefully when changing either side.
     */
    @Singleton
    protected EntitlementsManager provideEntitlementsManager(TicketsAndPassesConfiguration ticketsAndPassesConfiguration,
                                                             UserApiClient userApiClient,
                                                             AuthenticationManager authenticationManager,
                                                             TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                                             TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                                                             CalendarDataManager calendarDataManager,
                                                             TicketsAndPassesLocalContext ticketsAndPassesLocalContext,
                                                             FriendsAndFamilyManager friendsAndFamilyManager,
                                                             CrashHelper crashHelper,
                                                             RemoteConfigApiClient remoteConfigApiClient,
                                                             Context context,
                                                             StickyEventBus bus) {
        // Returns ShanghaiEntitlementsManagerImpl, so every EntitlementsManager this method yields
        // is that class.
        return new ShanghaiEntitlementsManagerImpl(userApiClient, authenticationManager, ticketsAndPassesApiClient, ticketsAndPassesTmsApiClient,
                calendarDataManager, friendsAndFamilyManager, crashHelper, remoteConfigApiClient, ticketsAndPassesConfiguration, context, bus);
    }

    /**
     * The implementation is constructed with no arguments.
     */
    @Singleton
    protected AnalyticsManager provideAnalyticsManager(TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
        return new ShanghaiAnalyticsManagerImpl();
    }

    /**
     * Callers get whatever ProxyFactory.createProxy returns for the implementation, not the
     * OfflineContentManagerImpl itself, so they can rely only on the OfflineContentManager
     * interface.
     */
    @Singleton
    protected OfflineContentManager provideOfflineContentManager(ProxyFactory proxyFactory, OfflineContentManagerImpl offlineContentManager){
        return proxyFactory.createProxy(offlineContentManager);
    }

    /**
     * Same proxy wrapping as the offline content manager, applied to the API client
     * implementation.
     */
    @Singleton
    protected TicketsAndPassesApiClient provideTicketsAndPassesApiClient(ProxyFactory proxyFactory, TicketsAndPassesApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    /**
     * Same proxy wrapping again, for the friends and family API client.
     */
    @Singleton
    protected FriendsAndFamilyApiClient provideFriendsAndFamilyApiClient(ProxyFactory proxyFactory, FriendsAndFamilyApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    /**
     * This and the next three methods only bind an interface to its implementation: the injector
     * builds the Impl, and the method returns it unchanged.
     */
    @Singleton
    protected CalendarDataManager provideCalendarDataManager(CalendarDataManagerImpl calendarDataManager) {
        return calendarDataManager;
    }

    @Singleton
    protected BlockoutManager provideBlockoutManager(BlockoutManagerImpl blockoutManager) {
        return blockoutManager;
    }

    @Singleton
    protected APBlockoutManager provideAPBlockoutManager(APBlockoutManagerImpl apBlockoutManager) {
        return apBlockoutManager;
    }

    @Singleton
    protected PersistenceManager providePersistenceManager(PersistenceManagerImpl persistenceManager) {
        return persistenceManager;
    }
}
