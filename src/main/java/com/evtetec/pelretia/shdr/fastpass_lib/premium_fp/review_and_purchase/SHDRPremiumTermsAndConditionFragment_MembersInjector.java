/*
 * Fills the base-fragment dependencies of a SHDRPremiumTermsAndConditionFragment through Dagger's
 * MembersInjector contract. The constructor captures five javax.inject Providers. injectMembers
 * then pulls one value from each and passes it, with the fragment, to the static setters on
 * BaseFragment_MembersInjector. This gives the fragment its event bus, analytics, authentication,
 * crash-reporting and navigation-listener fields. The injector keeps no per-fragment state, so one
 * instance can inject any number of fragments.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDRPremiumTermsAndConditionFragment_MembersInjector implements MembersInjector<SHDRPremiumTermsAndConditionFragment> {
    private final Provider<StickyEventBus> busProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<CrashHelper> crashHelperProvider;
    private final Provider<Navigator.NavigationListener> navigationListenerProvider;

    public SHDRPremiumTermsAndConditionFragment_MembersInjector(Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<CrashHelper> crashHelperProvider, Provider<Navigator.NavigationListener> navigationListenerProvider) {
        this.busProvider = busProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.crashHelperProvider = crashHelperProvider;
        this.navigationListenerProvider = navigationListenerProvider;
    }

    /**
     * A static factory equivalent to the constructor, returning the instance typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<SHDRPremiumTermsAndConditionFragment> create(Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<CrashHelper> crashHelperProvider, Provider<Navigator.NavigationListener> navigationListenerProvider) {
        return new SHDRPremiumTermsAndConditionFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider);
    }

    /**
     * Calls get() on each provider on every injection, so each binding's scope decides whether
     * fragments share an instance or get a new one. Injection must finish before the fragment uses
     * these fields. A provider that throws stops the sequence partway, leaving the later fields
     * unset.
     */
    public void injectMembers(SHDRPremiumTermsAndConditionFragment fragment) {
        BaseFragment_MembersInjector.injectBus(fragment, this.busProvider.get());
        BaseFragment_MembersInjector.injectAnalyticsHelper(fragment, this.analyticsHelperProvider.get());
        BaseFragment_MembersInjector.injectAuthenticationManager(fragment, this.authenticationManagerProvider.get());
        BaseFragment_MembersInjector.injectCrashHelper(fragment, this.crashHelperProvider.get());
        BaseFragment_MembersInjector.injectNavigationListener(fragment, this.navigationListenerProvider.get());
    }
}
