/*
 * Fills the dependencies of a MyPlanTermsAndConditionActivity instance for Dagger. The constructor
 * or the static create method stores one Provider for each dependency. Each injectMembers call
 * then asks every provider for a value and passes it to a static setter. Five values go through
 * BaseActivity_MembersInjector and the my-plans analytics helper goes through
 * MyPlanTogglePanelBaseActivity_MembersInjector. The stored providers never change, so one
 * injector can fill any number of activity instances.
 */
package com.evtetec.pelretia.myplanlib.activities;

import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanTermsAndConditionActivity_MembersInjector implements MembersInjector<MyPlanTermsAndConditionActivity> {

    /**
     * Fields are declared in a different order from the constructor parameters. Only the
     * assignments in the constructor tie each parameter to its field.
     */
    private final Provider<com.evtetec.pelretia.aligator.Navigator.NavigationListener> navigationListenerProvider;
    private final Provider<com.evtetec.pelretia.analytics.AnalyticsHelper> analyticsHelperProvider;
    private final Provider<com.squareup.otto.StickyEventBus> busProvider;
    private final Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider;
    private final Provider<com.evtetec.pelretia.analytics.CrashHelper> crashHelperProvider;
    private final Provider<com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

    /**
     * Parameters are positional in the order bus, authentication, navigation, analytics, crash,
     * my-plans analytics. Each Provider has a different type argument, so passing them in the
     * wrong order fails to compile.
     */
    public MyPlanTermsAndConditionActivity_MembersInjector(
        Provider<com.squareup.otto.StickyEventBus> busProvider, 
        Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, 
        Provider<com.evtetec.pelretia.aligator.Navigator.NavigationListener> navigationListenerProvider, 
        Provider<com.evtetec.pelretia.analytics.AnalyticsHelper> analyticsHelperProvider, 
        Provider<com.evtetec.pelretia.analytics.CrashHelper> crashHelperProvider, 
        Provider<com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {  
        this.busProvider = busProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.navigationListenerProvider = navigationListenerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.crashHelperProvider = crashHelperProvider;
        this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    }
    
    /**
     * Forwards the same six providers, in the same order, to the constructor and returns the
     * injector as the MembersInjector interface.
     */
    public static MembersInjector<MyPlanTermsAndConditionActivity> create(Provider<com.squareup.otto.StickyEventBus> busProvider, 
            Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, 
            Provider<com.evtetec.pelretia.aligator.Navigator.NavigationListener> navigationListenerProvider, 
            Provider<com.evtetec.pelretia.analytics.AnalyticsHelper> analyticsHelperProvider, 
            Provider<com.evtetec.pelretia.analytics.CrashHelper> crashHelperProvider, 
            Provider<com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
        return new MyPlanTermsAndConditionActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider, myPlansAnalyticsHelperProvider);
    }

    @Override
    public void injectMembers(MyPlanTermsAndConditionActivity instance) {
      // The get calls run at injection time, not when the injector is built. Whether an activity
      // gets a new or a shared instance depends on how each provider is bound. Base-class fields
      // are set before the subclass-level field.
      BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
      // This setter takes the activity because MyPlanTermsAndConditionActivity is assignable to
      // the type it is declared for. The call would not compile otherwise.
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance, myPlansAnalyticsHelperProvider.get());
    }

}
