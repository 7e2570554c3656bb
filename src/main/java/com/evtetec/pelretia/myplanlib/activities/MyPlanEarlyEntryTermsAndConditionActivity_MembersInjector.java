/*
 * Injects a MyPlanEarlyEntryTermsAndConditionActivity with the same six dependencies and the same
 * two-stage sequence as the detail-map injector: five BaseActivity members, then
 * MyPlansAnalyticsHelper through MyPlanTogglePanelBaseActivity_MembersInjector. The constructor
 * and create only store the providers, and nothing is resolved until injectMembers calls get()
 * once per provider. No value is cached between injections, so injecting two activities queries
 * each provider twice.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanEarlyEntryTermsAndConditionActivity_MembersInjector implements
    MembersInjector<MyPlanEarlyEntryTermsAndConditionActivity> {
    private final Provider<StickyEventBus> busProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<Navigator.NavigationListener> navigationListenerProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<CrashHelper> crashHelperProvider;
    /**
     * This is the only provider whose value is set through the toggle-panel injector; the other
     * five feed BaseActivity_MembersInjector.
     */
    private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

    public MyPlanEarlyEntryTermsAndConditionActivity_MembersInjector(
        final Provider<StickyEventBus> busProvider,
        final Provider<AuthenticationManager> authenticationManagerProvider,
        final Provider<Navigator.NavigationListener> navigationListenerProvider,
        final Provider<AnalyticsHelper> analyticsHelperProvider,
        final Provider<CrashHelper> crashHelperProvider,
        final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
        this.busProvider = busProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.navigationListenerProvider = navigationListenerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.crashHelperProvider = crashHelperProvider;
        this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    }

    @Override
    public void injectMembers(final MyPlanEarlyEntryTermsAndConditionActivity instance) {
        // Each line resolves its provider just before calling the matching setter. A failing
        // provider leaves every member after it unset, while the earlier members stay assigned.
        BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
        BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
        BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
        // Runs after all BaseActivity setters, using the setter from
        // MyPlanTogglePanelBaseActivity_MembersInjector rather than one on this class.
        MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(
            instance, myPlansAnalyticsHelperProvider.get());
    }

    /**
     * Static entry point; it passes the six providers to the constructor in the same order and
     * returns the injector as a MembersInjector.
     */
    public static MembersInjector<MyPlanEarlyEntryTermsAndConditionActivity> create(
        final Provider<StickyEventBus> busProvider,
        final Provider<AuthenticationManager> authenticationManagerProvider,
        final Provider<Navigator.NavigationListener> navigationListenerProvider,
        final Provider<AnalyticsHelper> analyticsHelperProvider,
        final Provider<CrashHelper> crashHelperProvider,
        final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
        return new MyPlanEarlyEntryTermsAndConditionActivity_MembersInjector(
            busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider,
            crashHelperProvider, myPlansAnalyticsHelperProvider);
    }
}
