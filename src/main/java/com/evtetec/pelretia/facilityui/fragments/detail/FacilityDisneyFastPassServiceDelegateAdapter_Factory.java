/*
 * Dagger factory for an adapter with no dependencies, so create() hands back one shared factory
 * instance while provideInstance still builds a new adapter per call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import dagger.internal.Factory;

public final class FacilityDisneyFastPassServiceDelegateAdapter_Factory implements
        Factory<FacilityDisneyFastPassServiceDelegateAdapter> {

    /**
     * One factory is enough because it holds no providers or state.
     */
    private static final FacilityDisneyFastPassServiceDelegateAdapter_Factory INSTANCE =
            new FacilityDisneyFastPassServiceDelegateAdapter_Factory();

    @Override
    public FacilityDisneyFastPassServiceDelegateAdapter get() {
        return provideInstance();
    }

    public static FacilityDisneyFastPassServiceDelegateAdapter provideInstance() {
        // Returns a new adapter on each call; only the factory is shared, not the adapter.
        return new FacilityDisneyFastPassServiceDelegateAdapter();
    }

    public static FacilityDisneyFastPassServiceDelegateAdapter_Factory create() {
        return INSTANCE;
    }
}
