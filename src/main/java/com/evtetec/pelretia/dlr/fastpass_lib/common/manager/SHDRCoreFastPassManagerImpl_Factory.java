/*
 * Builds SHDRCoreFastPassManagerImpl instances for a Dagger graph. It takes one value from each of
 * seventeen providers and passes them by position to the manager's constructor. create wraps the
 * providers in a factory, get hands the stored providers to the static provideInstance, and
 * provideInstance does the resolving and construction. The factory keeps no other state and caches
 * nothing, so whether the manager or any dependency is shared depends only on how the supplied
 * providers are scoped.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Because Dagger's Factory is a Provider, this class can be used wherever a
 * Provider<SHDRCoreFastPassManagerImpl> is expected, and each get call yields a newly constructed
 * manager.
 */
public final class SHDRCoreFastPassManagerImpl_Factory implements Factory<SHDRCoreFastPassManagerImpl> {
    /**
     * Each provider field is set once in the constructor and only read afterwards. Resolution
     * waits until get is called, so building the factory does not build any dependency.
     */
    private final Provider<DLRFastPassApiClient> apiClientProvider;

    private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

    private final Provider<FastPassMyPlanApiClient> myPlanApiClientProvider;

    private final Provider<FacilityDAO> facilityDAOProvider;

    private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<UserApiClient> userApiClientProvider;

    private final Provider<ViewAreaDAO> viewAreaDAOProvider;

    /**
     * This provider is resolved like the others, into a single Map<String, ParkEntry> value whose
     * keys and contents come from whatever binding supplies it.
     */
    private final Provider<Map<String, ParkEntry>> parkEntryMapProvider;

    private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

    private final Provider<Time> timeProvider;

    private final Provider<FastPassEnvironment> environmentProvider;

    private final Provider<Bus> busProvider;

    /**
     * The Context is passed through unchanged; which kind of context it is depends on the binding
     * behind this provider.
     */
    private final Provider<Context> contextProvider;

    private final Provider<FastPassSorter> sorterProvider;

    private final Provider<CrashHelper> crashHelperProvider;

    private final Provider<PersistenceManager> persistenceManagerProvider;

    /**
     * Takes providers rather than values so that dependencies are resolved on each get instead of
     * here. The parameter order matches the field order and the order used by provideInstance and
     * create.
     */
    public SHDRCoreFastPassManagerImpl_Factory(Provider<DLRFastPassApiClient> apiClientProvider, Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider, Provider<FastPassMyPlanApiClient> myPlanApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserApiClient> userApiClientProvider, Provider<ViewAreaDAO> viewAreaDAOProvider, Provider<Map<String, ParkEntry>> parkEntryMapProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider, Provider<FastPassEnvironment> environmentProvider, Provider<Bus> busProvider, Provider<Context> contextProvider, Provider<FastPassSorter> sorterProvider, Provider<CrashHelper> crashHelperProvider, Provider<PersistenceManager> persistenceManagerProvider) {
        this.apiClientProvider = apiClientProvider;
        this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
        this.myPlanApiClientProvider = myPlanApiClientProvider;
        this.facilityDAOProvider = facilityDAOProvider;
        this.facilityTypeContainerProvider = facilityTypeContainerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.userApiClientProvider = userApiClientProvider;
        this.viewAreaDAOProvider = viewAreaDAOProvider;
        this.parkEntryMapProvider = parkEntryMapProvider;
        this.facetCategoryConfigProvider = facetCategoryConfigProvider;
        this.timeProvider = timeProvider;
        this.environmentProvider = environmentProvider;
        this.busProvider = busProvider;
        this.contextProvider = contextProvider;
        this.sorterProvider = sorterProvider;
        this.crashHelperProvider = crashHelperProvider;
        this.persistenceManagerProvider = persistenceManagerProvider;
    }

    /**
     * Delegates to provideInstance with the stored providers, so the construction logic lives in
     * one static method that other generated code can also call directly.
     */
    @Override 
    public SHDRCoreFastPassManagerImpl get() {
        return provideInstance(apiClientProvider, friendsAndFamilyApiClientProvider, myPlanApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider, authenticationManagerProvider, userApiClientProvider, viewAreaDAOProvider, parkEntryMapProvider, facetCategoryConfigProvider, timeProvider, environmentProvider, busProvider, contextProvider, sorterProvider, crashHelperProvider, persistenceManagerProvider);
    }

    /**
     * Calls get on every provider exactly once, left to right, and passes the results by position,
     * so the argument order must match SHDRCoreFastPassManagerImpl's constructor parameters. If
     * any provider throws, no manager is built and the exception propagates to the caller.
     */
    public static SHDRCoreFastPassManagerImpl provideInstance(Provider<DLRFastPassApiClient> apiClientProvider, Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider, Provider<FastPassMyPlanApiClient> myPlanApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserApiClient> userApiClientProvider, Provider<ViewAreaDAO> viewAreaDAOProvider, Provider<Map<String, ParkEntry>> parkEntryMapProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider, Provider<FastPassEnvironment> environmentProvider, Provider<Bus> busProvider, Provider<Context> contextProvider, Provider<FastPassSorter> sorterProvider, Provider<CrashHelper> crashHelperProvider, Provider<PersistenceManager> persistenceManagerProvider) {
        return new SHDRCoreFastPassManagerImpl(apiClientProvider.get(), friendsAndFamilyApiClientProvider.get(), myPlanApiClientProvider.get(), facilityDAOProvider.get(), facilityTypeContainerProvider.get(), authenticationManagerProvider.get(), userApiClientProvider.get(), viewAreaDAOProvider.get(), parkEntryMapProvider.get(), facetCategoryConfigProvider.get(), timeProvider.get(), environmentProvider.get(), busProvider.get(), contextProvider.get(), sorterProvider.get(), crashHelperProvider.get(), persistenceManagerProvider.get());
    }

    /**
     * Static entry point that only stores the providers and resolves none of them, so it is cheap
     * to call while the graph is being assembled.
     */
    public static SHDRCoreFastPassManagerImpl_Factory create(Provider<DLRFastPassApiClient> apiClientProvider, Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider, Provider<FastPassMyPlanApiClient> myPlanApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserApiClient> userApiClientProvider, Provider<ViewAreaDAO> viewAreaDAOProvider, Provider<Map<String, ParkEntry>> parkEntryMapProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider, Provider<FastPassEnvironment> environmentProvider, Provider<Bus> busProvider, Provider<Context> contextProvider, Provider<FastPassSorter> sorterProvider, Provider<CrashHelper> crashHelperProvider, Provider<PersistenceManager> persistenceManagerProvider) {
        return new SHDRCoreFastPassManagerImpl_Factory(apiClientProvider, friendsAndFamilyApiClientProvider, myPlanApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider, authenticationManagerProvider, userApiClientProvider, viewAreaDAOProvider, parkEntryMapProvider, facetCategoryConfigProvider, timeProvider, environmentProvider, busProvider, contextProvider, sorterProvider, crashHelperProvider, persistenceManagerProvider);
    }
}
