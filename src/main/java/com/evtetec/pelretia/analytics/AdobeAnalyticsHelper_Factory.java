/*
 * Supplies AdobeAnalyticsHelper instances through the dagger Factory interface: create wraps two
 * providers in a factory, and each get call reads both providers and passes their values to the
 * helper's constructor through provideInstance.
 */
package com.evtetec.pelretia.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeAnalyticsHelper_Factory implements Factory<AdobeAnalyticsHelper> {
    private final Provider<AnalyticsEnvironment> analyticsEnvironmentProvider;
    private final Provider<CrashHelper> crashHelperProvider;

    public AdobeAnalyticsHelper_Factory(Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider) {
        this.analyticsEnvironmentProvider = analyticsEnvironmentProvider;
        this.crashHelperProvider = crashHelperProvider;
    }

    @Override
    public AdobeAnalyticsHelper get() {
        // Delegates to the static method so that code holding the two providers can build an
        // instance without creating a factory object.
        return provideInstance(analyticsEnvironmentProvider, crashHelperProvider);
    }

    public static AdobeAnalyticsHelper provideInstance(Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider) {
        // The environment provider is read before the crash helper provider; whether get returns
        // new or shared objects depends on the providers passed in.
        AdobeAnalyticsHelper instance = new AdobeAnalyticsHelper(analyticsEnvironmentProvider.get(), crashHelperProvider.get());
        return instance;
    }

    public static com.evtetec.pelretia.analytics.AdobeAnalyticsHelper_Factory create(Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider) {
        return new com.evtetec.pelretia.analytics.AdobeAnalyticsHelper_Factory(analyticsEnvironmentProvider, crashHelperProvider);
    }
}
