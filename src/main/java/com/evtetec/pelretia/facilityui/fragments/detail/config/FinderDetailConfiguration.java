package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilitySection;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;

import java.util.LinkedHashMap;

/**
 * The sections of a facility's detail screen, in display order, each with its adapter.
 */
public interface FinderDetailConfiguration {

    LinkedHashMap<FacilitySection, DelegateAdapter> sectionsAdapterForFinderItem(FinderDetailViewModel viewModel);
}
