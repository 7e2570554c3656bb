/*
 * Fills the dependencies that DLRFastPassBaseFragment inherits from its base fragment, taking each
 * from its own Dagger Provider. create() or the constructor stores the five providers once. Each
 * injectMembers call then asks every provider for a value and passes it to the matching static
 * setter on BaseFragment_MembersInjector, so assignment goes through the base class's injection
 * logic. Only the five base-fragment dependencies are set here; no field declared by the fastpass
 * fragment itself is touched.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DLRFastPassBaseFragment_MembersInjector implements MembersInjector<DLRFastPassBaseFragment> {
    /**
     * Providers are kept instead of resolved values, so no lookup happens until injectMembers
     * runs.
     */
    private final Provider<StickyEventBus> busProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<CrashHelper> crashHelperProvider;
    private final Provider<Navigator.NavigationListener> navigationListenerProvider;

    public DLRFastPassBaseFragment_MembersInjector(Provider<StickyEventBus> busProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<CrashHelper> crashHelperProvider,
            Provider<Navigator.NavigationListener> navigationListenerProvider) {
        this.busProvider = busProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.crashHelperProvider = crashHelperProvider;
        this.navigationListenerProvider = navigationListenerProvider;
    }

    /**
     * Static factory returning the same injector the constructor builds, typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<DLRFastPassBaseFragment> create(Provider<StickyEventBus> busProvider, 
            Provider<AnalyticsHelper> analyticsHelperProvider, 
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<CrashHelper> crashHelperProvider, 
            Provider<Navigator.NavigationListener> navigationListenerProvider) {
        return new DLRFastPassBaseFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider,
                navigationListenerProvider);
    }

    /**
     * Calls get() anew on every injection, so whether two fragments share an instance depends on
     * each provider's scope. The values go in the same order the providers are declared, from bus
     * to navigation listener.
     */
    @Override
    public void injectMembers(DLRFastPassBaseFragment instance) {
        BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
        BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
        BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
        BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    }
}
