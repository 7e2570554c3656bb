/*
 * Static helpers that read a DiningFacility's facet list and turn facets of given category strings
 * into display strings, sorted lists or flags. Price-range helpers share one scan that takes the
 * first priceRange facet and then reshape its value with regular expressions. Cuisine and
 * dining-plan lists go through a TreeSet, so values come back de-duplicated and sorted. The
 * generic category filter feeds the dining-experience string, the annual-pass list and the
 * accessibility list; the accessibility list also gets icons by matching each facet id against
 * string resources of FacetCategory entries. Null or empty facet lists give an empty string, an
 * empty list, false or null rather than failing.
 */
package com.evtetec.pelretia.dine.ui.reservation.common;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class DineFacilityUtils {

    // Facet categories
    private static final String DINING_EXPERIENCE = "diningExperience";

    /**
     * True only when a priceRange facet exists; null or empty facets give false.
     */
    public static boolean hasPriceRangeFacet(DiningFacility diningFacility) {
        DineFacilityFacet facetPriceRange = searchPriceRangeFacet(diningFacility);
        return facetPriceRange != null;
    }

    /**
     * Linear scan that returns the first facet whose category is exactly priceRange, so any later
     * price-range facets are ignored; null when none is found.
     */
    private static DineFacilityFacet searchPriceRangeFacet(DiningFacility diningFacility) {
        List<DineFacilityFacet> dineFacets = diningFacility.getDineFacets();

        if (CollectionsUtils.isNullOrEmpty(dineFacets)) {
            return null;
        }

        DineFacilityFacet facetPriceRange = null;
        for (DineFacilityFacet facet : dineFacets) {
            // The literal is on the left, so a facet with a null category is simply skipped.
            if ("priceRange".equals(facet.getFacetCategory())) {
                facetPriceRange = facet;
                break;
            }
        }
        return facetPriceRange;
    }

    /**
     * Returns the empty string when no price-range facet exists.
     */
    public static String getDisplaySymbolPriceRange(DiningFacility diningFacility) {
        DineFacilityFacet facetPriceRange = searchPriceRangeFacet(diningFacility);

        if (facetPriceRange == null) {
            return "";
        }

        String priceRangeStr = facetPriceRange.getFacetValue();

        // Remove everything on parentheses -> "$$ (21-30 dollars)" goes to "$$".
        return priceRangeStr.replaceAll("\\([^\\)]*\\)", "").trim();
    }

    /**
     * Returns the empty string when no price-range facet exists.
     */
    public static String getDisplayPriceRange(DiningFacility diningFacility) {
        DineFacilityFacet facetPriceRange = searchPriceRangeFacet(diningFacility);

        if (facetPriceRange == null) {
            return "";
        }

        String priceRangeStr = facetPriceRange.getFacetValue();

        // Remove the price symbols that come before the opening parenthesis.
        // "$$ (21-30 dollars)" goes to "(21-30 dollars)".
        return priceRangeStr.replaceAll("\\$+\\s(?=\\()", "").trim();
    }


    /**
     * Values of cuisine facets go into a TreeSet, so duplicates collapse and order is natural
     * String order, which is case-sensitive: Italian, American, Italian gives [American, Italian].
     */
    public static List<String> getCuisineTypes(DiningFacility diningFacility) {
        List<DineFacilityFacet> dineFacets = diningFacility.getDineFacets();
        if (CollectionsUtils.isNullOrEmpty(dineFacets)) {
            return Collections.emptyList();
        }

        TreeSet<String> cuisineTypes = Sets.newTreeSet();

        for (DineFacilityFacet facet : dineFacets) {
            if ("cuisine".equals(facet.getFacetCategory())) {
                cuisineTypes.add(facet.getFacetValue());
            }
        }
        return Lists.newArrayList(cuisineTypes);
    }

    /**
     * Joins the sorted cuisine names with ", "; an empty list gives the empty string.
     */
    public static String getCuisineTypesString(DiningFacility diningFacility) {
        List<String> cuisineTypes = getCuisineTypes(diningFacility);
        return buildCuisineTypesString(cuisineTypes);
    }

    private static String buildCuisineTypesString(List<String> cuisineTypes) {
        return Joiner.on(", ").join(cuisineTypes);
    }

    /**
     * Same approach as getCuisineTypes for diningPlan facets: unique values in sorted order, or an
     * empty list.
     */
    public static List<String> getDiningPlans(DiningFacility diningFacility) {
        List<DineFacilityFacet> dineFacets = diningFacility.getDineFacets();
        if (CollectionsUtils.isNullOrEmpty(dineFacets)) {
            return Collections.emptyList();
        }
        TreeSet<String> diningPlans = Sets.newTreeSet();

        for (DineFacilityFacet facet : dineFacets) {
            if ("diningPlan".equals(facet.getFacetCategory())) {
                diningPlans.add(facet.getFacetValue());
            }
        }
        return Lists.newArrayList(diningPlans);
    }

    /**
     * Extracts the list of dining plans in the format "* Dining Plan 1\n * Dining Plan 2"
     *
     * @param context        the context used to load the bullet symbol.
     * @param diningFacility the dining facility.
     * @return the string build.
     */
    public static String getDiningPlansBulletString(Context context, DiningFacility diningFacility) {
        List<String> diningPlans = getDiningPlans(diningFacility);
        if (CollectionsUtils.isNullOrEmpty(diningPlans)) {
            return "";
        }

        // The bullet text comes from a string resource, so it can vary with the locale.
        String bulletString = context.getString(R.string.dine_bullet_symbol_with_space);
        StringBuffer plansBuffer = new StringBuffer();
        for (String plan : diningPlans) {
            // Every plan line, the last included, ends with a newline: plans A and B give
            // bullet+"A\n"+bullet+"B\n".
            plansBuffer.append(bulletString).append(plan).append("\n");
        }

        return plansBuffer.toString();
    }

    /**
     * Filters the facets from the DiningFacility that belong to any of the given categories.
     *
     * @param diningFacility  the dining facility.
     * @param facetCategories the categories (e.g., priceRange, cuisine, etc.).
     * @return the facets of the given categories on the dining facility.
     */
    private static List<DineFacilityFacet> filterFacetsByCategory(DiningFacility diningFacility,
                                                                  final String... facetCategories) {
        List<DineFacilityFacet> dineFacets = diningFacility.getDineFacets();

        if (CollectionsUtils.isNullOrEmpty(dineFacets)) {
            return Collections.emptyList();
        }

        // Collections2.filter yields a lazy view over the facet list; copying it below snapshots
        // the matches into an immutable list, so callers cannot add to the result.
        Collection<DineFacilityFacet> filtered =
                Collections2.filter(dineFacets, new Predicate<DineFacilityFacet>() {
                    @Override
                    public boolean apply(DineFacilityFacet f) {
                        // True when the facet's category equals any of the given categories; a
                        // facet with a null category never matches because the given category is
                        // the receiver of equals.
                        boolean has = false;
                        for (String facetCategory : facetCategories) {
                            if (facetCategory.equals(f.getFacetCategory())) {
                                has = true;
                                break;
                            }
                        }
                        return has;
                    }
                });

        return ImmutableList.copyOf(filtered);
    }

    /**
     * Calls -filterFacetsByCategory: to get the list of facets and then joins them with line breaks.
     * It is useful for creating the dining experience and environment information.
     *
     * @param diningFacility the dining facility.
     * @param facetCategory  the category (e.g., priceRange, cuisine, etc.).
     * @return the case-sensitive facet values and line break as the separator.
     */
    private static String buildFacetListString(DiningFacility diningFacility,
                                               String facetCategory) {
        List<DineFacilityFacet> accessibilityFacets = filterFacetsByCategory(diningFacility, facetCategory);

        if (CollectionsUtils.isNullOrEmpty(accessibilityFacets)) {
            return "";
        }

        // Lists.transform is a lazy view, so each value is read while joining; skipNulls drops
        // null values, so values A, null, B give "A\nB".
        List<String> accessibilityFacetValues = Lists.transform(accessibilityFacets,
                new Function<DineFacilityFacet, String>() {
                    @Override
                    public String apply(DineFacilityFacet f) {
                        return f.getFacetValue();
                    }
                });

        return Joiner.on("\n").skipNulls().join(accessibilityFacetValues);
    }

    /**
     * Dining-experience facet values, one per line, or the empty string when there are none.
     */
    public static String getDiningExperienceFacetString(DiningFacility diningFacility) {
        return buildFacetListString(diningFacility, DINING_EXPERIENCE);
    }

    /**
     * The three accessibility categories are copied into a mutable ArrayList because the filter
     * returns an immutable list. Each matched facet then gets the icon of the category whose
     * resource string equals its id; setIconResourceId changes the facet objects obtained from
     * getDineFacets, not copies of them.
     */
    public static List<DineFacilityFacet> getAccessibilityFacets(DiningFacility diningFacility,
                                                                 List<FacetCategory> categoryList, Context context) {
        List<DineFacilityFacet> accessibilityFacets = new ArrayList<>();
        accessibilityFacets.addAll(filterFacetsByCategory(diningFacility,
                "mobilityDisabilities",
                "hearingandVisualDisability",
                "serviceAnimals"));

        if (!CollectionsUtils.isNullOrEmpty(accessibilityFacets)) {
            for (DineFacilityFacet dineFacilityFacet : accessibilityFacets) {
                // Any entry of categoryList that can match a facet id must be an
                // AccessibilityCategory, or this cast throws ClassCastException.
                AccessibilityCategory category = (AccessibilityCategory) getFacetFromId(dineFacilityFacet.getFacetId(), categoryList, context);
                // Facets with no matching category keep their current icon.
                if (category != null) {
                    dineFacilityFacet.setIconResourceId(category.getIconResourceId());
                }
            }
        }
        return accessibilityFacets;
    }

    /**
     * Returns an immutable list of annualPass facets, empty when there are none.
     */
    public static List<DineFacilityFacet> getAnnualDiscountFacets(DiningFacility diningFacility) {
        return filterFacetsByCategory(diningFacility, "annualPass");
    }

    public static boolean isCharacterDining(DiningFacility diningFacility) {
        List<DineFacilityFacet> dineFacets = diningFacility.getDineFacets();

        if (CollectionsUtils.isNullOrEmpty(dineFacets)) {
            return false;
        }
        boolean isCharacterDining = false;
        for (DineFacilityFacet facet : dineFacets) {
            // Because && short-circuits, the id is compared only for diningExperience facets; the
            // first match ends the scan.
            if (DINING_EXPERIENCE.equals(facet.getFacetCategory()) && facet.getFacetId().equals("character-dining")) {
                isCharacterDining = true;
                break;
            }
        }
        return isCharacterDining;
    }

    /**
     * Returns the first category whose resolved resource string equals facetId, or null. A null
     * entry resolves to the empty string and is skipped by the isEmpty check, so an empty facetId
     * never matches anything.
     */
    public static FacetCategory getFacetFromId(String facetId, List<FacetCategory> facetCategoriesList, Context context) {
        FacetCategory facetToFind = null;
        for (FacetCategory facetCategory : facetCategoriesList) {
            String facetCategoryValue = getFacetValue(facetCategory, context);
            if (!TextUtils.isEmpty(facetCategoryValue) && facetCategoryValue.equals(facetId)) {
                facetToFind = facetCategory;
                break;
            }
        }
        return facetToFind;
    }

    private static String getFacetValue(FacetCategory facetCategory, Context context) {
        // Turns the category's value resource id into its string through the context; a null
        // category gives the empty string.
        return facetCategory != null ? context.getString(facetCategory.getValueResourceId()) : "";
    }
}
