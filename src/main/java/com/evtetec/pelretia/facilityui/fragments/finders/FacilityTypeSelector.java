package com.evtetec.pelretia.facilityui.fragments.finders;

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;

import java.io.Serializable;

/**
 * Interface that an object needs to implement to be notified of which {@link FacilityCategoryDTO} was selected.
 */
public interface FacilityTypeSelector extends Serializable {

    /**
     * Callback method that is invoked when a {@link FacilityCategoryDTO} is selected.
     */
    void onFacilityTypeSelectorSelected(final FacilityCategoryDTO facilityCategoryDTO);

}
