/*
 * Lists the sections for a character's detail screen in a fixed order; only the header and
 * description keys depend on data, and each needs non-empty text.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class CharacterDetailConfig extends BaseDetailConfig {

    @Inject
    public CharacterDetailConfig(FacilityDetailsProvider provider) {
        super(provider);
    }


    @SuppressWarnings("CheckReturnValue")
    @Override
    public List<String> getSections(FinderDetailViewModel finderDetailViewModel) {
        List<String> sectionAdapterList = Lists.newArrayList();

        // Strings.isNullOrEmpty counts both null and "" as absent, so the header key needs a title
        // of at least one character.
        if(!Strings.isNullOrEmpty(finderDetailViewModel.getHeaderTitle())) {
            sectionAdapterList.add("header_section");
        }
        
        sectionAdapterList.add("image_section");
        sectionAdapterList.add("title_section");

        // Unlike the other configs, this one adds the wait-time, row_detail and
        // character_appereances_section keys with no check, so they are always in the list.
        sectionAdapterList.add("wait_time_and_cta_section");

        sectionAdapterList.add("row_detail");

        sectionAdapterList.add("character_appereances_section");

        if (!Strings.isNullOrEmpty(finderDetailViewModel.getFinderItem().getDescription())) {
            sectionAdapterList.add("description_section");
        }


        return sectionAdapterList;
    }
}
