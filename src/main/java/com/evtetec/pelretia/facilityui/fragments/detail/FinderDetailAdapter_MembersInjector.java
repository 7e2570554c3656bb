/*
 * Static setters, one for each injected field of FinderDetailAdapter, each assigning the given
 * dependency directly to that protected field. They reach the fields because they are in the
 * adapter's package. Each setter overwrites whatever value the field held before.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;

import java.util.List;

public final class FinderDetailAdapter_MembersInjector {

    public static void injectProperties(FinderDetailAdapter instance, List<Property> properties) {
        instance.properties = properties;
    }

    /**
     * The adapter constructor passes time, schedulesFilter, facilityTypeContainer,
     * facetCategoryConfig, facilityLocationRule, acpUtils and locale straight into its view model,
     * so these must be set before that point.
     */
    public static void injectTime(FinderDetailAdapter instance, Time time) {
        instance.time = time;
    }

    public static void injectFacilityTypeContainer(FinderDetailAdapter instance, FacilityTypeContainer facilityTypeContainer) {
        instance.facilityTypeContainer = facilityTypeContainer;
    }

    public static void injectFacetCategoryConfig(FinderDetailAdapter instance, FacetCategoryConfig facetCategoryConfig) {
        instance.facetCategoryConfig = facetCategoryConfig;
    }

    public static void injectFacilityLocationRule(FinderDetailAdapter instance, FacilityLocationRule facilityLocationRule) {
        instance.facilityLocationRule = facilityLocationRule;
    }

    /**
     * Supplies the section-to-adapter map that getSectionData iterates to build the rows.
     */
    public static void injectFinderDetailConfiguration(FinderDetailAdapter instance, FinderDetailConfiguration finderDetailConfiguration) {
        instance.finderDetailConfiguration = finderDetailConfiguration;
    }

    public static void injectSchedulesFilter(FinderDetailAdapter instance, SchedulesFilter schedulesFilter) {
        instance.schedulesFilter = schedulesFilter;
    }

    /**
     * Decides in onWaitTimesUpdated whether rows get a targeted refresh or a full rebind.
     */
    public static void injectFacilityStatusRule(FinderDetailAdapter instance, FacilityStatusRule facilityStatusRule) {
        instance.facilityStatusRule = facilityStatusRule;
    }

    /**
     * The object onWaitTimesUpdated reads the latest wait times and schedules events from.
     */
    public static void injectSchedulesAndWaitTimesWrapper(FinderDetailAdapter instance, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        instance.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }

    public static void injectAcpUtils(FinderDetailAdapter instance, ACPUtils acpUtils) {
        instance.acpUtils = acpUtils;
    }

    public static void injectLocale(FinderDetailAdapter instance, DisneyLocale locale) {
        instance.locale = locale;
    }

}
