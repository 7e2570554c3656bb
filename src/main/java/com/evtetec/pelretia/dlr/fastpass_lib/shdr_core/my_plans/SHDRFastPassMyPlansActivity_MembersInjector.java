/*
 * Fills the injected members of the SHDR My Plans activity. It delegates three fields to the base
 * activity's injector, then sets the subclass's own navigation entries provider field. All values
 * come from the Provider instances passed to the constructor or to create.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRFastPassMyPlansActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDRFastPassMyPlansActivity_MembersInjector implements MembersInjector<SHDRFastPassMyPlansActivity> {
    private final Provider<DLRFastPassFeatureToggle> toggleProvider;
    private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;
    private final Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider;

    public SHDRFastPassMyPlansActivity_MembersInjector(Provider<DLRFastPassFeatureToggle> toggleProvider, Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider) {
        // These asserts only run when Java assertions are enabled; otherwise null providers are
        // stored silently.
        assert toggleProvider != null;
        this.toggleProvider = toggleProvider;
        assert networkReachabilityControllerProvider != null;
        this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
        assert navigationEntriesProvider != null;
        this.navigationEntriesProvider = navigationEntriesProvider;
    }

    public static MembersInjector<SHDRFastPassMyPlansActivity> create(Provider<DLRFastPassFeatureToggle> toggleProvider, Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider) {
        return new SHDRFastPassMyPlansActivity_MembersInjector(toggleProvider, networkReachabilityControllerProvider, navigationEntriesProvider);
    }

    @Override
    public void injectMembers(SHDRFastPassMyPlansActivity instance) {
        // A null target fails fast with a NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            DLRFastPassMyPlansActivity_MembersInjector.injectToggle(instance, this.toggleProvider);
            DLRFastPassMyPlansActivity_MembersInjector.injectNetworkReachabilityController(instance, this.networkReachabilityControllerProvider);
            DLRFastPassMyPlansActivity_MembersInjector.injectNavigationEntriesProvider(instance, this.navigationEntriesProvider);
            // This field and the base class's navigation field draw from the same provider through
            // separate requests. Whether they get the same instance depends on how that provider
            // is scoped.
            instance.shdrNavigationEntriesProvider = this.navigationEntriesProvider.get();
        }
    }
}
