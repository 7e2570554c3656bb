/*
 * Builds the ordered list of section keys for the guest service detail screen from the text and
 * flags on a FinderDetailViewModel. The image, title and wait-time/CTA sections are always added.
 * The header, important-info, promotion and description sections are added only when their data or
 * flags allow.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Guest service detail screen configuration for sections.
 */
public class GuestServiceDetailConfig extends BaseDetailConfig {

    @Inject
    public GuestServiceDetailConfig(final FacilityDetailsProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getSections(final FinderDetailViewModel viewModel) {
        // Lists.newArrayList returns a mutable ArrayList, so callers may change the returned list.
        final List<String> sections = Lists.newArrayList();
        if (!Strings.isNullOrEmpty(viewModel.getHeaderTitle())) {
            sections.add("header_section");
        }
        // The order of the adds is the order of the list. For example, a null header title, both
        // flags false and a description of "Open daily" give image, title, wait_time_and_cta and
        // description, which is 4 of at most 7 keys.
        sections.add("image_section");
        sections.add("title_section");
        if (viewModel.isShowImportantInfo()) {
            sections.add("important_info_section");
        }

        sections.add("wait_time_and_cta_section");

        if (viewModel.isShowPromotion()) {
            sections.add("promotion_section");
        }

        // getFinderItem() is used without a null check, so a view model with no finder item throws
        // here.
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }
        return sections;
    }
}
