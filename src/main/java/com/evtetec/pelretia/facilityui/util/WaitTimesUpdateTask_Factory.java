/*
 * Dagger factory that builds a WaitTimesUpdateTask from a FacilityUIManager provider and a Bus
 * provider. Each get resolves both providers and constructs a new task; nothing is cached here.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A creator class for {@link WaitTimesUpdateTask} for use with Dagger.
 */
public final class WaitTimesUpdateTask_Factory implements Factory<WaitTimesUpdateTask> {

    private final Provider<FacilityUIManager> facilityUIManagerProvider;
    private final Provider<Bus> busProvider;

    public WaitTimesUpdateTask_Factory(
            Provider<FacilityUIManager> facilityUIManagerProvider,
            Provider<Bus> busProvider) {
        this.facilityUIManagerProvider = facilityUIManagerProvider;
        this.busProvider = busProvider;
    }

    @Override
    public WaitTimesUpdateTask get() {
        return provideInstance(facilityUIManagerProvider, busProvider);
    }

    public static WaitTimesUpdateTask provideInstance(
            Provider<FacilityUIManager> facilityUIManagerProvider,
            Provider<Bus> busProvider) {
        // Providers are resolved at call time, in order: manager first, then bus.
        return new WaitTimesUpdateTask(facilityUIManagerProvider.get(), busProvider.get());
    }

    public static WaitTimesUpdateTask_Factory create(
            Provider<FacilityUIManager> facilityUIManagerProvider,
            Provider<Bus> busProvider) {
        // Only stores the providers; no task is built until get is called.
        return new WaitTimesUpdateTask_Factory(facilityUIManagerProvider, busProvider);
    }
}
