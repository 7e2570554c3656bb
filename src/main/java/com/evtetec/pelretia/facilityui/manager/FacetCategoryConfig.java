/*
 * Holds facet category definitions grouped by FacetCategoryTypes and resolves their string
 * resources through the Context. Categories come from the constructor's arrays or from addCategory
 * and are kept per type in registration order, while group membership lists are set separately
 * with addFacetGroups. Lookups by type return the first registered category, and getFacetFromId
 * scans every category, comparing the string behind its value resource with an id.
 * filterAccessibilityCategoryItems uses both directions: it turns three accessibility types into
 * value strings, filters facility facets by them, and maps each facet id back to a registered
 * category.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.pelretia.facilityui.model.FacetCategoryTitle;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacetCategoryConfig {

    private final Context context;

    /**
     * Calling addFacetGroups again with the same key replaces the earlier list.
     */
    private Map<FacetCategoryTypes, List<FacetCategoryTypes>> facetGroups = new HashMap<>();

    /**
     * Allows several categories per type, duplicates included, in insertion order.
     */
    private ArrayListMultimap<FacetCategoryTypes, FacetCategory> facetCategoryMap = ArrayListMultimap.create();

    public FacetCategoryConfig(Context context, FacetCategory[]... arrays) {
        this.context = context;


        for (FacetCategory[] array : arrays) {
            for (FacetCategory facetCategory : array) {
                addCategory(facetCategory);
            }
        }
    }

    public void addCategory(FacetCategory cat) {
        facetCategoryMap.put(cat.getFacetCategoryType(), cat);
    }

    public void addFacetGroups(FacetCategoryTypes key, FacetCategoryTypes... types) {
        facetGroups.put(key, Lists.newArrayList(types));
    }

    /**
     * Every category registered, in registration order per type.
     */
    public List<FacetCategory> getAllFacetCategories() {
        return new ArrayList<>(facetCategoryMap.values());
    }

    /**
     * Returns the first category registered for the type, or null when none is;
     * ArrayListMultimap.get gives an empty list for a missing key.
     */
    public FacetCategory getFacetCategory(FacetCategoryTypes category) {
        for (FacetCategory facet : facetCategoryMap.get(category)) {
            return facet;
        }
        return null;
    }

    public List<FacetCategoryTypes> getFacetsForGroup(FacetCategoryTypes category) {
        // An unknown group gets a new empty list, while a known group returns the stored list
        // itself.
        return facetGroups.containsKey(category) ? facetGroups.get(category) : new ArrayList<FacetCategoryTypes>();
    }

    public String getFacetValueByType(FacetCategoryTypes category) {
        FacetCategory facet = getFacetCategory(category);
        // Empty string when no category is registered for the type.
        return facet != null ? context.getString(facet.getValueResourceId()) : "";
    }

    public String getFacetDisplayStringByType(FacetCategoryTypes category) {
        FacetCategoryTitle facet = (FacetCategoryTitle) getFacetCategory(category);
        return context.getString(facet.getDisplayStringResourceId());
    }

    public String getFacetValue(FacetCategory facet) {
        return facet != null ? context.getString(facet.getValueResourceId()) : "";
    }

    public List<AccessibilityCategory> filterAccessibilityCategoryItems(
        List<FacilityFacet> facilityFacets) {
        List<FacilityFacet> tempAccessibilityFacets = Lists.newArrayList();
        List<AccessibilityCategory> filteredFacets = Lists.newArrayList();


        tempAccessibilityFacets.addAll(FacilityFacet.filterByCategory(facilityFacets,
            getFacetValueByType(FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL)));
        tempAccessibilityFacets.addAll(FacilityFacet.filterByCategory(facilityFacets,
            getFacetValueByType(FacetCategoryTypes.ACCESSIBILITY_MOBILITIES)));
        tempAccessibilityFacets.addAll(FacilityFacet.filterByCategory(facilityFacets,
            getFacetValueByType(FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS)));

        // Facets whose id matches no registered category are skipped. A matched category is cast
        // to AccessibilityCategory and given the facet's value as display string; the registered
        // object is changed in place, so that text stays on it for later lookups.
        for (FacilityFacet accessibilityFacet : tempAccessibilityFacets) {
            AccessibilityCategory facet =
                (AccessibilityCategory) getFacetFromId(accessibilityFacet.getFacetId());
            if (facet == null) continue;
            facet.setDisplayString(accessibilityFacet.getValue());
            filteredFacets.add(facet);
        }
        return filteredFacets;
    }

    public FacetCategory getFacetFromId(String id) {
        // Linear scan that resolves a string resource for each category; the first match in map
        // iteration order wins.
        for (FacetCategory facet : facetCategoryMap.values()) {
            if (getFacetValue(facet).equals(id)) {
                return facet;
            }
        }
        return null;
    }
}
