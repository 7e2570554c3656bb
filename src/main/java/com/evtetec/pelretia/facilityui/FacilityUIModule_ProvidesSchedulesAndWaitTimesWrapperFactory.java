/*
 * Supplies a SchedulesAndWaitTimesWrapper to the injection graph by passing a FacilityStatusRule
 * from its provider to FacilityUIModule.providesSchedulesAndWaitTimesWrapper. get() goes through
 * provideInstance, which resolves the rule, and then through
 * proxyProvidesSchedulesAndWaitTimesWrapper, which calls the module and rejects a null result.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvidesSchedulesAndWaitTimesWrapperFactory implements Factory<SchedulesAndWaitTimesWrapper> {
    private final FacilityUIModule module;

    private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

    /**
     * Stores both references without validation; a null one surfaces only when get() runs.
     */
    public FacilityUIModule_ProvidesSchedulesAndWaitTimesWrapperFactory(FacilityUIModule module, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
        this.module = module;
        this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    }

    @Override 
    public SchedulesAndWaitTimesWrapper get() {
        // Each call resolves the rule again and asks the module for a wrapper, so whether callers
        // share one depends on the scoping around this factory.
        return provideInstance(module, facilityStatusRuleProvider);
    }

    public static SchedulesAndWaitTimesWrapper provideInstance(FacilityUIModule module, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
        return proxyProvidesSchedulesAndWaitTimesWrapper(module, facilityStatusRuleProvider.get());
    }

    public static FacilityUIModule_ProvidesSchedulesAndWaitTimesWrapperFactory create(FacilityUIModule module, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
        return new FacilityUIModule_ProvidesSchedulesAndWaitTimesWrapperFactory(module, facilityStatusRuleProvider);
    }

    /**
     * A null result from the module is turned into a NullPointerException carrying the message
     * below.
     */
    public static SchedulesAndWaitTimesWrapper proxyProvidesSchedulesAndWaitTimesWrapper(FacilityUIModule instance, FacilityStatusRule facilityStatusRule) {
        return Preconditions.checkNotNull(instance.providesSchedulesAndWaitTimesWrapper(facilityStatusRule), "Cannot return null from a non-@Nullable @Provides method");
    }
}
