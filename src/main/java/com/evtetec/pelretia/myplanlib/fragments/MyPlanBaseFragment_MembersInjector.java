/*
 * Fills the dependencies of a MyPlanBaseFragment instance for Dagger. The constructor or create
 * stores five Providers. Each injectMembers call asks every provider for a value and passes it to
 * a static setter on BaseFragment_MembersInjector. No field of the fragment's own class is set
 * here, only the base-fragment ones. The providers are final, so the same injector can be reused
 * across fragment instances.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanBaseFragment_MembersInjector implements MembersInjector<MyPlanBaseFragment> {

    /**
     * Field order here does not match the constructor's parameter order. The assignments in the
     * constructor pair each parameter with its field.
     */
    private final Provider<com.squareup.otto.StickyEventBus> busProvider;
    private final Provider<com.evtetec.pelretia.analytics.AnalyticsHelper> analyticsHelperProvider;
    private final Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider;
    private final Provider<com.evtetec.pelretia.analytics.CrashHelper> crashHelperProvider;
    private final Provider<com.evtetec.pelretia.aligator.Navigator.NavigationListener> navigationListenerProvider;

    /**
     * Parameters are positional in the order bus, analytics, authentication, crash, navigation.
     * Callers and create must keep this order. Each Provider has a distinct type argument, so a
     * swap fails to compile.
     */
    public MyPlanBaseFragment_MembersInjector(
        Provider<com.squareup.otto.StickyEventBus> busProvider, 
        Provider<com.evtetec.pelretia.analytics.AnalyticsHelper> analyticsHelperProvider, 
        Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, 
        Provider<com.evtetec.pelretia.analytics.CrashHelper> crashHelperProvider, 
        Provider<com.evtetec.pelretia.aligator.Navigator.NavigationListener> navigationListenerProvider) {  
        this.busProvider = busProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.crashHelperProvider = crashHelperProvider;
        this.navigationListenerProvider = navigationListenerProvider;
    }
    
    /**
     * Passes the providers to the constructor unchanged and in the same order, returning the
     * MembersInjector interface type.
     */
    public static MembersInjector<MyPlanBaseFragment> create(Provider<com.squareup.otto.StickyEventBus> busProvider, 
            Provider<com.evtetec.pelretia.analytics.AnalyticsHelper> analyticsHelperProvider, 
            Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider, 
            Provider<com.evtetec.pelretia.analytics.CrashHelper> crashHelperProvider, 
            Provider<com.evtetec.pelretia.aligator.Navigator.NavigationListener> navigationListenerProvider) {
        return new MyPlanBaseFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider);
    }

    @Override
    public void injectMembers(MyPlanBaseFragment instance) {
      // Each provider is asked for a value only here, on each injection. Whether two fragments
      // share an instance depends on the provider's binding, not on this class.
      BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
      BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    }

}
