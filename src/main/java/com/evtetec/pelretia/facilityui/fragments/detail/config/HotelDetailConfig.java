/*
 * Builds the ordered list of section keys for a hotel detail screen from the state of a
 * FinderDetailViewModel. The FacilityDetailsProvider is only passed up to BaseDetailConfig.
 * getSections reads the view model and appends keys in a fixed display order, so a key's position
 * in the list is its position on screen.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Defines Hotel detail sections.
 */
public class HotelDetailConfig extends BaseDetailConfig {

    @Inject
    public HotelDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    @Override
    public List<String> getSections(FinderDetailViewModel viewModel) {
        // A fresh mutable list is built on each call, so no two calls share a result.
        List<String> sections = Lists.newArrayList();

        // The header is added only for a non-null, non-empty title. The image, title and wait time
        // keys that follow are always added.
        if (!Strings.isNullOrEmpty(viewModel.getHeaderTitle())) {
            sections.add("header_section");
        }
        sections.add("image_section");
        sections.add("title_section");
        if (viewModel.isShowImportantInfo()) {
            sections.add("important_info_section");
        }
        sections.add("wait_time_and_cta_section");

        if (viewModel.isShowPromotion()) {
            sections.add("promotion_section");
        }
        // row_detail is added only together with address_section and directly before it. With both
        // flags false, an empty title and no address or description, the result is exactly
        // image_section, title_section, wait_time_and_cta_section.
        if (viewModel.getAddress() != null) {
            sections.add("row_detail");
            sections.add("address_section");
        }
        // A null description counts as empty. getFinderItem() must not return null, or this line
        // throws.
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }

}
