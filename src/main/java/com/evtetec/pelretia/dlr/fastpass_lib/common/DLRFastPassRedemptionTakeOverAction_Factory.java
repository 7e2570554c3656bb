/*
 * Dagger factory for the redemption take-over action. get and provideInstance build a new instance
 * on every call, while create always returns the same shared factory.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import dagger.internal.Factory;

public final class DLRFastPassRedemptionTakeOverAction_Factory implements Factory<DLRFastPassRedemptionTakeOverAction> {

    @Override
    public DLRFastPassRedemptionTakeOverAction get() {
        return provideInstance();
    }

    public static DLRFastPassRedemptionTakeOverAction provideInstance() {
        return new DLRFastPassRedemptionTakeOverAction();
    }

    /**
     * Single shared factory handed out by create; the factory holds no state.
     */
    private static final DLRFastPassRedemptionTakeOverAction_Factory INSTANCE
            = new DLRFastPassRedemptionTakeOverAction_Factory();

    public static DLRFastPassRedemptionTakeOverAction_Factory create() {
        return INSTANCE;
    }
}
