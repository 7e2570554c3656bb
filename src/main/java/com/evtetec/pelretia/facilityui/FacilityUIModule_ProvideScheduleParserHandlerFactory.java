/*
 * Supplies a ScheduleParserHandler to the injection graph by passing a ScheduleParserHandlerImpl
 * from its provider to FacilityUIModule.provideScheduleParserHandler. get() goes through
 * provideInstance, which resolves that single provider, and then through
 * proxyProvideScheduleParserHandler, which calls the module and rejects a null result.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facility.business.ScheduleApiStreamClientImpl.ScheduleParserHandler;
import com.evtetec.pelretia.facility.business.ScheduleParserHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideScheduleParserHandlerFactory implements Factory<ScheduleParserHandler> {
    private final FacilityUIModule module;

    private final Provider<ScheduleParserHandlerImpl> scheduleParserHandlerProvider;

    /**
     * Stores both references unchecked; a null one fails only on the first get().
     */
    public FacilityUIModule_ProvideScheduleParserHandlerFactory(FacilityUIModule module, Provider<ScheduleParserHandlerImpl> scheduleParserHandlerProvider) {
        this.module = module;
        this.scheduleParserHandlerProvider = scheduleParserHandlerProvider;
    }

    @Override 
    public ScheduleParserHandler get() {
        // Each call asks the provider again, so whether this returns one shared handler or a new
        // one depends on how that provider is scoped.
        return provideInstance(module, scheduleParserHandlerProvider);
    }

    public static ScheduleParserHandler provideInstance(FacilityUIModule module, Provider<ScheduleParserHandlerImpl> scheduleParserHandlerProvider) {
        return proxyProvideScheduleParserHandler(module, scheduleParserHandlerProvider.get());
    }

    public static FacilityUIModule_ProvideScheduleParserHandlerFactory create(FacilityUIModule module, Provider<ScheduleParserHandlerImpl> scheduleParserHandlerProvider) {
        return new FacilityUIModule_ProvideScheduleParserHandlerFactory(module, scheduleParserHandlerProvider);
    }

    /**
     * A null result from the module becomes a NullPointerException with the message below.
     */
    public static ScheduleParserHandler proxyProvideScheduleParserHandler(FacilityUIModule instance, ScheduleParserHandlerImpl scheduleParserHandler) {
        return Preconditions.checkNotNull(instance.provideScheduleParserHandler(scheduleParserHandler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
