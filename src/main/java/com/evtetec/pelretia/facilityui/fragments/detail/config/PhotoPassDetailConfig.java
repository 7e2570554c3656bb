/*
 * Builds the ordered section keys for a PhotoPass detail screen from a FinderDetailViewModel, and
 * only forwards the FacilityDetailsProvider to BaseDetailConfig. It has no important info, address
 * or row_detail keys.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Defines PhotoPass details view sections.
 */
public class PhotoPassDetailConfig extends BaseDetailConfig {

    @Inject
    public PhotoPassDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    @Override
    public List<String> getSections(FinderDetailViewModel viewModel) {
        List<String> sections = Lists.newArrayList();

        // The header is added only for a non-empty title. The next three keys are unconditional,
        // so the list never has fewer than three entries.
        if (!Strings.isNullOrEmpty(viewModel.getHeaderTitle())) {
            sections.add("header_section");
        }
        sections.add("image_section");
        sections.add("title_section");
        sections.add("wait_time_and_cta_section");
        if (viewModel.isShowPromotion()) {
            sections.add("promotion_section");
        }

        // A null description is treated as empty. With no header, promotion or description, the
        // result is image_section, title_section, wait_time_and_cta_section.
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
