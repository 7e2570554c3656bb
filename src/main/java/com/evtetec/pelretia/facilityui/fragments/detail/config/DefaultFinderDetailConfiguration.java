/*
 * Turns a view model into an ordered map from section to adapter. The facility type of the view
 * model's finder item selects a DetailScreenConfig from the configs wrapper. That config's
 * getSections supplies the key order, and the same wrapper maps each key to its DelegateAdapter.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilitySection;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.pelretia.facilityui.model.FacilityType;

import java.util.LinkedHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dagger shares one instance of this class per component; the instance holds no per-screen state,
 * because each call builds its own map.
 */
@Singleton
public class DefaultFinderDetailConfiguration implements FinderDetailConfiguration {

    private FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper;

    @Inject
    public DefaultFinderDetailConfiguration(FacilityDetailScreenConfigsWrapper facilityDetailScreenConfigsWrapper) {
        this.facilityDetailScreenConfigsWrapper = facilityDetailScreenConfigsWrapper;
    }

    @Override
    public LinkedHashMap<FacilitySection, DelegateAdapter> sectionsAdapterForFinderItem(FinderDetailViewModel viewModel) {
        // LinkedHashMap keeps insertion order, so the adapters come back in the same order the
        // config listed the section keys.
        LinkedHashMap<FacilitySection, DelegateAdapter> sectionsLayouts = new LinkedHashMap<>();

        DetailScreenConfig config = getConfig(viewModel);

        for (String section : config.getSections(viewModel)) {
            sectionsLayouts.put(new FacilitySection(section), facilityDetailScreenConfigsWrapper.getSectionsValue(section));
        }

        return sectionsLayouts;
    }

    private DetailScreenConfig getConfig(FinderDetailViewModel viewModel) {
        // The finder item's facility type is the only input that chooses the config, so two items
        // of the same type always use the same section rules.
        FacilityType.FacilityTypes facilitytype = viewModel.getFinderItem().getFacilityType().getType();
        return facilityDetailScreenConfigsWrapper.getDetailScreenConfig(facilitytype);
    }

}
