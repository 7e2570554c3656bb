/*
 * Defines a way to request details for a finder item, plus a default implementation that passes
 * the item straight to the injected FacilityUIManager. Nothing is returned, so any result comes
 * from whatever that manager does with the request.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config.data;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import javax.inject.Inject;

public interface FacilityDetailsProvider<T extends FinderItem> {
    void getInformation(T finderItem);

    class DefaultFacilityDetailsProvider implements FacilityDetailsProvider<FinderItem> {

        private final FacilityUIManager facilityUIManager;

        @Inject
        public DefaultFacilityDetailsProvider(FacilityUIManager facilityUIManager) {
            this.facilityUIManager = facilityUIManager;
        }

        @Override
        public void getInformation(FinderItem finderItem) {
            facilityUIManager.fetchFacilityInformation(finderItem);
        }
    }
}
