package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;

import java.util.List;

/**
 * The detail screen of one facility type: the keys of the sections it shows for a facility, in
 * order, and the provider of the details it needs.
 */
public interface DetailScreenConfig {

    List<String> getSections(FinderDetailViewModel finderDetailViewModel);

    FacilityDetailsProvider getDataProvider();
}
