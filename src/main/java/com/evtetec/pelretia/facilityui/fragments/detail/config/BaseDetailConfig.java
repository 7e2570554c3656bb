/*
 * Holds the FacilityDetailsProvider shared by each concrete detail config and returns it from
 * getDataProvider, leaving getSections to the subclasses.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

public abstract class BaseDetailConfig implements DetailScreenConfig {

    protected final FacilityDetailsProvider provider;

    public BaseDetailConfig(FacilityDetailsProvider provider) {
        this.provider = provider;
    }

    @Override
    public FacilityDetailsProvider getDataProvider() {
        return provider;
    }
}
