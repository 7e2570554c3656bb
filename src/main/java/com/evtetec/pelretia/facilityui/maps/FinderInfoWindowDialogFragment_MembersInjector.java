/*
 * Assigns the injected fields of FinderInfoWindowDialogFragment, one static method per field. Its
 * nine methods cover all nine @Inject fields of that fragment, while the bus field stays outside
 * injection. Each method writes its field directly, which works because the fields are protected
 * and share this package. The methods check nothing and depend on no call order, and a value
 * passed in replaces any previous one.
 */
package com.evtetec.pelretia.facilityui.maps;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.Property;

import dagger.Lazy;

import java.util.List;

public final class FinderInfoWindowDialogFragment_MembersInjector {
    /**
     * Stores the helper onItemClick uses to log the pin-stack detail action.
     */
    public static void injectAnalyticsHelper(FinderInfoWindowDialogFragment instance,
                                             AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectTime(FinderInfoWindowDialogFragment instance, Time time) {
        instance.time = time;
    }

    public static void injectFacetCategoryConfig(FinderInfoWindowDialogFragment instance,
                                                 FacetCategoryConfig facetCategoryConfig) {
        instance.facetCategoryConfig = facetCategoryConfig;
    }

    public static void injectFacilityLocationRule(FinderInfoWindowDialogFragment instance,
                                                  FacilityLocationRule facilityLocationRule) {
        instance.facilityLocationRule = facilityLocationRule;
    }

    public static void injectFacilityStatusRule(FinderInfoWindowDialogFragment instance,
                                                FacilityStatusRule facilityStatusRule) {
        instance.facilityStatusRule = facilityStatusRule;
    }

    /**
     * Stores the list reference as given, so the fragment sees the same list object the caller
     * passed.
     */
    public static void injectProperties(FinderInfoWindowDialogFragment instance,
                                        List<Property> properties) {
        instance.properties = properties;
    }

    /**
     * Stores the Lazy itself, not a sorter, so no sorter exists until onCreateView first calls
     * get().
     */
    public static void injectSorterLazy(FinderInfoWindowDialogFragment instance,
                                        Lazy<FinderItemSorter> sorterLazy) {
        instance.sorterLazy = sorterLazy;
    }

    public static void injectFacilityConfig(FinderInfoWindowDialogFragment instance,
                                            FacilityConfig facilityConfig) {
        instance.facilityConfig = facilityConfig;
    }

    /**
     * Stores the manager that onItemClick asks for an entertainment item's ancestor.
     */
    public static void injectFacilityUIManager(FinderInfoWindowDialogFragment instance,
                                               FacilityUIManager facilityUIManager) {
        instance.facilityUIManager = facilityUIManager;
    }
}
