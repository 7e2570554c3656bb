/*
 * Fills the injectable members of a MyPlanBaseActivity after the activity has been created. The
 * five providers are stored at construction but are not resolved until injectMembers runs. That
 * method pulls one value from each provider and passes it to the matching static setter on
 * BaseActivity_MembersInjector, so only inherited BaseActivity members are set here. create is the
 * static entry point that wraps the five providers.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanBaseActivity_MembersInjector implements MembersInjector<MyPlanBaseActivity> {
    /**
     * Providers are held rather than values, so every injectMembers call does its own lookups
     * against the current bindings.
     */
    private final Provider<StickyEventBus> busProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<Navigator.NavigationListener> navigationListenerProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<CrashHelper> crashHelperProvider;

    public MyPlanBaseActivity_MembersInjector(
        final Provider<StickyEventBus> busProvider,
        final Provider<AuthenticationManager> authenticationManagerProvider,
        final Provider<Navigator.NavigationListener> navigationListenerProvider,
        final Provider<AnalyticsHelper> analyticsHelperProvider,
        final Provider<CrashHelper> crashHelperProvider) {
        this.busProvider = busProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.navigationListenerProvider = navigationListenerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.crashHelperProvider = crashHelperProvider;
    }

    @Override
    public void injectMembers(final MyPlanBaseActivity instance) {
        // Setters run in a fixed order: bus, authentication manager, navigation listener,
        // analytics helper, crash helper. A provider that throws stops the sequence and leaves the
        // later members unset.
        BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
        BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
        BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    }

    /**
     * Returns the injector typed as MembersInjector, so callers depend only on the interface and
     * not on this class.
     */
    public static MembersInjector<MyPlanBaseActivity> create(
        final Provider<StickyEventBus> busProvider,
        final Provider<AuthenticationManager> authenticationManagerProvider,
        final Provider<Navigator.NavigationListener> navigationListenerProvider,
        final Provider<AnalyticsHelper> analyticsHelperProvider,
        final Provider<CrashHelper> crashHelperProvider) {
        return new MyPlanBaseActivity_MembersInjector(
            busProvider, authenticationManagerProvider, navigationListenerProvider,
            analyticsHelperProvider, crashHelperProvider);
    }
}
