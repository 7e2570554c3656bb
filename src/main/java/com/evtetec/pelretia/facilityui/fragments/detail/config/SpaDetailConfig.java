/*
 * Builds the ordered section keys for a spa detail screen from a FinderDetailViewModel, and passes
 * the FacilityDetailsProvider through to BaseDetailConfig. It has no important info or facet rows,
 * and schedule is its only detail row.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Defines Spa details view sections.
 */
public class SpaDetailConfig extends BaseDetailConfig {

    @Inject
    public SpaDetailConfig(FacilityDetailsProvider facilityDetailsProvider) {
        super(facilityDetailsProvider);
    }

    @Override
    public List<String> getSections(FinderDetailViewModel viewModel) {
        List<String> sections = Lists.newArrayList();

        if (!Strings.isNullOrEmpty(viewModel.getHeaderTitle())) {
            sections.add("header_section");
        }

        sections.add("image_section");
        sections.add("title_section");
        sections.add("wait_time_and_cta_section");

        if (viewModel.isShowPromotion()) {
            sections.add("promotion_section");
        }

        // row_detail and schedule_section are added together under one flag, so the divider never
        // appears without the schedule.
        if (viewModel.shouldShowScheduleSection()) {
            sections.add("row_detail");
            sections.add("schedule_section");
        }
        // With no header title, promotion, schedule or description, the list holds just
        // image_section, title_section and wait_time_and_cta_section.
        if (!Strings.isNullOrEmpty(viewModel.getFinderItem().getDescription())) {
            sections.add("description_section");
        }

        return sections;
    }
}
