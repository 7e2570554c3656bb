/*
 * Builds DSPScheduleApiClientImpl instances for dependency injection from two providers. get()
 * asks both providers for values on every call, so each call yields a new client. create wraps a
 * set of providers, and newDSPScheduleApiClientImpl builds a client directly from the values
 * passed in.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DSPScheduleApiClientImpl_Factory implements Factory<DSPScheduleApiClientImpl> {
    private final Provider<OAuthApiClient> httpApiClientProvider;
    private final Provider<FacilityEnvironment> environmentProvider;

    /**
     * Only stores the providers; no value is requested until get or provideInstance runs.
     */
    public DSPScheduleApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityEnvironment> environmentProvider) {
        this.httpApiClientProvider = httpApiClientProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public DSPScheduleApiClientImpl get() {
        return provideInstance(httpApiClientProvider, environmentProvider);
    }

    public static DSPScheduleApiClientImpl provideInstance(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityEnvironment> environmentProvider) {
        // The values are passed in constructor order, so the client's null checks apply to what
        // the providers return.
        return new DSPScheduleApiClientImpl(httpApiClientProvider.get(), environmentProvider.get());
    }

    public static DSPScheduleApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityEnvironment> environmentProvider) {
        return new DSPScheduleApiClientImpl_Factory(httpApiClientProvider, environmentProvider);
    }

    public static DSPScheduleApiClientImpl newDSPScheduleApiClientImpl(OAuthApiClient httpApiClient, FacilityEnvironment environment) {
        return new DSPScheduleApiClientImpl(httpApiClient, environment);
    }
}
