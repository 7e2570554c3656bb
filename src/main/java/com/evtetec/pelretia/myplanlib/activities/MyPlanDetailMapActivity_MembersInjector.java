/*
 * Injects a MyPlanDetailMapActivity in two stages: first the five members set through
 * BaseActivity_MembersInjector, then the MyPlansAnalyticsHelper set through
 * MyPlanTogglePanelBaseActivity_MembersInjector. Each provider is resolved only inside
 * injectMembers, with one get() per member. Each value goes to a static setter owned by another
 * injector, so this class holds no setting logic of its own. create builds the injector from the
 * six providers in constructor order.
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

public final class MyPlanDetailMapActivity_MembersInjector implements MembersInjector<MyPlanDetailMapActivity> {
    private final Provider<StickyEventBus> busProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<Navigator.NavigationListener> navigationListenerProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<CrashHelper> crashHelperProvider;
    /**
     * This is the one provider whose value goes through the toggle-panel injector rather than the
     * BaseActivity one.
     */
    private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

    public MyPlanDetailMapActivity_MembersInjector(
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
    public void injectMembers(final MyPlanDetailMapActivity instance) {
        // BaseActivity setters run first, in the same order as for the other activity injectors.
        // An exception from any provider stops injection at that point.
        BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
        BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
        BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
        // Reuses the static setter from MyPlanTogglePanelBaseActivity_MembersInjector instead of
        // writing the member here. It runs last, after every BaseActivity member is set.
        MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(
            instance, myPlansAnalyticsHelperProvider.get());
    }

    /**
     * Static entry point returning the interface type; the six providers are passed through
     * unchanged.
     */
    public static MembersInjector<MyPlanDetailMapActivity> create(
        final Provider<StickyEventBus> busProvider,
        final Provider<AuthenticationManager> authenticationManagerProvider,
        final Provider<Navigator.NavigationListener> navigationListenerProvider,
        final Provider<AnalyticsHelper> analyticsHelperProvider,
        final Provider<CrashHelper> crashHelperProvider,
        final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
        return new MyPlanDetailMapActivity_MembersInjector(
            busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider,
            crashHelperProvider, myPlansAnalyticsHelperProvider);
    }
}
