/*
 * Dagger factory that builds DashboardLinkCategoryProvider from an AuthenticationManager provider
 * and an AnalyticsHelper provider. create() only stores the providers, so nothing is looked up
 * until get() or provideInstance() runs. Each of those calls reads both providers and constructs a
 * new instance, because this factory keeps no instance of its own. Single-instance behaviour
 * therefore cannot come from this class.
 */
package com.evtetec.pelretia.park.dashboard.utils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardLinkCategoryProvider_Factory implements Factory<DashboardLinkCategoryProvider> {
    private final Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    public DashboardLinkCategoryProvider_Factory(Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    @Override
    public DashboardLinkCategoryProvider get() {
        return provideInstance(authenticationManagerProvider, analyticsHelperProvider);
    }

    /**
     * Static, so callers holding only the providers can build an instance without a factory
     * object. The authentication manager is read before the analytics helper, matching the
     * constructor's parameter order.
     */
    public static DashboardLinkCategoryProvider provideInstance(Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new DashboardLinkCategoryProvider(authenticationManagerProvider.get(), analyticsHelperProvider.get());
    }

    public static DashboardLinkCategoryProvider_Factory create(Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new DashboardLinkCategoryProvider_Factory(authenticationManagerProvider, analyticsHelperProvider);
    }
}
