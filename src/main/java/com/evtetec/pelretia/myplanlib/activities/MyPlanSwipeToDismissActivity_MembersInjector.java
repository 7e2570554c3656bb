/*
 * Injects a MyPlanSwipeToDismissActivity using only the five BaseActivity setters. This matches
 * the activity's own code, which declares no injected members and uses inherited fields such as
 * navigator and analyticsHelper. The constructor and create only store the providers.
 * injectMembers resolves each provider and hands its value to the matching static setter on
 * BaseActivity_MembersInjector.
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

public final class MyPlanSwipeToDismissActivity_MembersInjector implements MembersInjector<MyPlanSwipeToDismissActivity> {
    /**
     * Providers are kept instead of values, so nothing is looked up until an activity is actually
     * injected.
     */
    private final Provider<StickyEventBus> busProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<Navigator.NavigationListener> navigationListenerProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<CrashHelper> crashHelperProvider;

    /**
     * Each argument is stored as given with no null check. A null provider therefore only surfaces
     * when injectMembers calls get() on it.
     */
    public MyPlanSwipeToDismissActivity_MembersInjector(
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
    public void injectMembers(final MyPlanSwipeToDismissActivity instance) {
        // Setters run in the order bus, authentication manager, navigation listener, analytics
        // helper, crash helper. A provider that throws stops the sequence and leaves the later
        // members unset.
        BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
        BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
        BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    }

    /**
     * Returns the injector through the MembersInjector interface; the providers reach the
     * constructor unchanged and in declaration order.
     */
    public static MembersInjector<MyPlanSwipeToDismissActivity> create(
        final Provider<StickyEventBus> busProvider,
        final Provider<AuthenticationManager> authenticationManagerProvider,
        final Provider<Navigator.NavigationListener> navigationListenerProvider,
        final Provider<AnalyticsHelper> analyticsHelperProvider,
        final Provider<CrashHelper> crashHelperProvider) {
        return new MyPlanSwipeToDismissActivity_MembersInjector(
            busProvider, authenticationManagerProvider, navigationListenerProvider,
            analyticsHelperProvider, crashHelperProvider);
    }
}
