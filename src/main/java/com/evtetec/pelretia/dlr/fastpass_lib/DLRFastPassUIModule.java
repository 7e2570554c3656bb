/*
 * Provider methods that supply the DLR FastPass bindings used by the injected screens. Managers
 * and API clients are injected as concrete implementations and handed back through
 * proxyFactory.createProxy, so consumers only see the interface type returned by each method. The
 * remaining methods build helpers, static lists and small adapters directly. Every method is
 * marked @Singleton, so within one component each binding is created once and shared by everything
 * that injects it. The generated factory classes call these methods and reject a null result.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManagerImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.ParkSections;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassFriendApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassMyPlanApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassParkHoursApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.commons.ParkSection;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassFriendApiClient;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassParkHoursApiClient;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManagerImpl;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManagerImpl;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkHoursExtraInformation;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

public class DLRFastPassUIModule {

    /**
     * The generic FastPassManager interface is bound to the DLR implementation, while
     * provideDLRFastPassManager below binds a separate DLRFastPassManager type to a different
     * implementation, so the two injections give different objects.
     */
    @Singleton
    FastPassManager provideFastPassManager(final ProxyFactory proxyFactory, final DLRFastPassManagerImpl manager) {
        // Callers get the proxy returned by createProxy, not the injected implementation instance.
        return proxyFactory.createProxy(manager);
    }

    @Singleton
    protected DLRFastPassApiClient provideFastPassApiClient(final ProxyFactory proxyFactory,
                                                            final DLRFastPassApiClientImpl apiClient) {
        return proxyFactory.createProxy(apiClient);
    }

    /**
     * Builds an anonymous adapter around the navigation entries provider; only the ticket-sales
     * entry is delegated to it, and the other two methods return null without using the context.
     */
    @Singleton
    public FastPassIntentProvider provideFastPassIntentProvider(final DLRFastPassNavigationEntriesProvider fastPassNavigationEntriesProvider) {
        return new FastPassIntentProvider() {
            @Override
            public IntentNavigationEntry getTicketSalesNavigationEntry() {
                return fastPassNavigationEntriesProvider.getTicketSalesNavigationEntry();
            }

            @Override
            public Intent createFastPassFAQIntent(final Context context) {
                return null;
            }

            @Override
            public Intent createLinkTicketIntent(final Context context, final String activityAfterLogin) {
                return null;
            }
        };
    }

    /**
     * Each API client and manager binding follows the same pattern: inject the implementation,
     * wrap it with createProxy, and expose only the interface.
     */
    @Singleton
    FastPassMyPlanApiClient provideFastPassMyPlanApiClient(final ProxyFactory proxyFactory,
                                                           final DLRFastPassMyPlanApiClientImpl apiClient) {
        return proxyFactory.createProxy(apiClient);
    }
    @Singleton
    FastPassParkHoursApiClient provideParkHoursApiClient(final ProxyFactory proxyFactory,
                                                           final DLRFastPassParkHoursApiClientImpl apiClient) {
        return proxyFactory.createProxy(apiClient);
    }

	@Singleton
    FastPassFriendApiClient provideIFriendApiClient(final ProxyFactory proxyFactory,
                                                    final DLRFastPassFriendApiClientImpl apiClient) {
        return proxyFactory.createProxy(apiClient);
    }

    @Named("fastPassParkHoursExtraInformation")
    @Singleton
    public List<HeaderDescriptionViewType> provideFastPassParkHoursExtraInformation() {

        // The list keeps insertion order, so consumers see the extra-information entry first, then
        // the how-it-works entry, then the entry added last.
        final List<HeaderDescriptionViewType> headerDescriptionList = Lists.newArrayList();
        headerDescriptionList.add(new FastPassParkHoursExtraInformation(R.string.places_extra_title, R.string.places_extra_desc));
        headerDescriptionList.add(new FastPassParkHoursExtraInformation(R.string.places_hiw_title, R.string.places_hiw_description));
        // -1: entry without a header
        headerDescriptionList.add(new FastPassParkHoursExtraInformation(-1, R.string.places_hiw_description2));

        return headerDescriptionList;
    }

    @Named("parkSections")
    @Singleton
    public List<ParkSection> provideParkSections() {
        // A mutable ArrayList copy of the enum constants in declaration order, shared as one
        // instance under @Singleton, so a change made by one consumer is seen by all others.
        return Lists.newArrayList(ParkSections.values());
    }

    @Singleton
    FastPassChoosePartyAnalyticsHelper provideChoosePartyAnalyticsHelper(final AnalyticsHelper analyticsHelper,
            final Time time) {
        // Both analytics helpers receive the same injected AnalyticsHelper and Time, and
        // @Singleton gives one helper of each kind per component.
        return new DLRFastPassChoosePartyAnalyticsHelper(analyticsHelper, time);
    }

    @Singleton
    FastPassResolveConflictsAnalyticsHelper provideFastPassResolveConflictsAnalyticsHelper(
            final AnalyticsHelper analyticsHelper, final Time time) {
        return new DLRFastPassResolveConflictsAnalyticsHelper(analyticsHelper, time);
    }

    @Singleton
    FastPassFriendManager provideFastPassFriendManager(final ProxyFactory proxyFactory,
                                                       FastPassFriendManagerImpl fastPassFriendManager) {
        return proxyFactory.createProxy(fastPassFriendManager);
    }

    @Singleton
    FastPassParkHoursManager provideFastPassParkHoursManager(final ProxyFactory proxyFactory,
                                                                      FastPassParkHoursManagerImpl fastPassParkHoursManager) {
        return proxyFactory.createProxy(fastPassParkHoursManager);
    }
    @Singleton
    DLRFastPassNetworkReachabilityManager providesNetworkReachabilityHandler(Bus bus, ReachabilityMonitor reachabilityMonitor) {
        // Built directly with the event bus and the reachability monitor; unlike the managers
        // above, it is not wrapped in a proxy.
        return new DLRFastPassNetworkReachabilityManager(bus, reachabilityMonitor);
    }

    @Singleton
    DLRFastPassManager provideDLRFastPassManager(final ProxyFactory proxyFactory, final SHDRCoreFastPassManagerImpl coreManager) {
        return proxyFactory.createProxy(coreManager);
    }

    @Named ("assignFriendActivityClass")
    @Singleton
    public Class provideAssignFriendActivityClass() {
        return getClass();
    }

    @Singleton
    List<DLRFacilityType> provideAllDLRFacilityTypes(){
        // Unlike provideParkSections, this copy is immutable, so consumers cannot add or remove
        // facility types.
        return ImmutableList.copyOf(DLRFacilityType.values());
    }

    @Singleton
    DLRFastPassInteractionEnforcementManager providesDLRFastPassSingleActionManager(){
        // The single instance is shared by every injection point in the component, so any state it
        // holds is common to all screens that use it.
        return new DLRFastPassInteractionEnforcementManager();
    }
}
