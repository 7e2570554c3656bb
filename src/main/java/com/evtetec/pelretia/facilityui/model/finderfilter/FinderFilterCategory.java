/*
 * Lists the filter categories a finder screen can offer. Each one is tied to a facet category
 * type, a string resource for its label, and a flag for whether more than one value may be picked.
 * getFinderFilterCategoryByFacet maps a facet type back to a filter category by scanning the
 * constants in declaration order. That order therefore decides which constant wins when two share
 * a facet type.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes;

public enum FinderFilterCategory {
    /**
     * LOCATION uses the UNTYPED facet type, so a lookup with UNTYPED returns LOCATION; it and
     * HEIGHT are the only single-selection categories.
     */
    LOCATION (FacetCategoryTypes.UNTYPED, R.string.location, false),
    AGE (FacetCategoryTypes.AGE, R.string.facet_category_age_type, true),
    HEIGHT (FacetCategoryTypes.HEIGHT, R.string.facet_category_height_type, false),
    INTEREST (FacetCategoryTypes.INTERESTS, R.string.facet_category_interests_type, true),
    THRILL_LEVEL (FacetCategoryTypes.THRILL_LEVEL, R.string.facet_category_thrill_type, true),
    MOBILITY_DISABILITIES (FacetCategoryTypes.ACCESSIBILITY_MOBILITIES, R.string.facet_category_mobility_disabilities_type, true),
    SERVICE_ANIMALS (FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS, R.string.facet_category_service_animals_type, true),
    HEARING_VISUAL_SERVICES (FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL, R.string.facet_category_hearing_visual_type, true),
    PHYSICAL_CONSIDERATIONS (FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON, R.string.facet_category_physical_considerations_type, true),
    DINING_EXP (FacetCategoryTypes.DINING_EXP, R.string.facet_category_dining_experience_type, true),
    CUISINE (FacetCategoryTypes.CUISINE, R.string.facet_category_cuisine_type, true),
    /**
     * INTERESTS repeats INTEREST's facet type and label resource; a lookup with
     * FacetCategoryTypes.INTERESTS stops at INTEREST, which is declared earlier, so
     * getFinderFilterCategoryByFacet never returns this constant.
     */
    INTERESTS (FacetCategoryTypes.INTERESTS, R.string.facet_category_interests_type, true),
    EXPERIENCE_TYPE (FacetCategoryTypes.EXPERIENCE_TYPE, R.string.facet_category_experience_type, true),
    MERCHANDISE (FacetCategoryTypes.MERCHANDISE, R.string.facet_category_merchandise_type, true),
    ENTERTAINMENT_TYPE (FacetCategoryTypes.ENTERTAINMENT_TYPE, R.string.facet_category_entertainment_type, true),
    ACTIVITY_TYPE (FacetCategoryTypes.ACTIVITY_TYPE, R.string.facet_category_activity_type, true),
    GUEST_SERVICES (FacetCategoryTypes.GUEST_SERVICES, R.string.facet_category_guest_services_type, true),
    PRICE_RANGE (FacetCategoryTypes.PRICE_RANGE, R.string.facet_category_price_range_type, true),
    DINING_PLAN (FacetCategoryTypes.DINING_PLAN, R.string.facet_category_dining_plans_type, true),
    QUICK (FacetCategoryTypes.QUICK, R.string.facet_category_quick_service_type, true),
    TABLE_SERVICE (FacetCategoryTypes.TABLE_SERVICE, R.string.facet_category_table_service_type, true),
    OTHER_DINING (FacetCategoryTypes.OTHER_DINING, R.string.facet_category_other_dining_type, true);

    private FacetCategoryTypes categoryType;
    private int resourceId;
    /**
     * Read by isMultipleSelectionAllowed; false means the category accepts a single value.
     */
    private boolean multipleSelectionAllowed;

    FinderFilterCategory(FacetCategoryTypes categoryType, int resourceId, boolean multipleSelectionAllowed) {
        this.categoryType = categoryType;
        this.resourceId = resourceId;
        this.multipleSelectionAllowed = multipleSelectionAllowed;
    }

    /**
     * The returned facet type is not unique across constants: INTEREST and INTERESTS return the
     * same one.
     */
    public FacetCategoryTypes getCategoryType(){
        return this.categoryType;
    }

    /**
     * Gets the resource Id of the string that represents the name of the category
     *
     * @return resource Id
     */
    public int getName(){
        return this.resourceId;
    }

    /**
     * Gets the flag that indicates if multiple selection is available
     * for a specific category
     *
     * @return true if multiple selection is allowed
     */
    public boolean isMultipleSelectionAllowed() {
        return multipleSelectionAllowed;
    }

    /**
     * Returns null for a null argument or for a facet type no constant uses; otherwise returns the
     * first match in declaration order, compared by identity, which is exact for enum constants.
     */
    public static FinderFilterCategory getFinderFilterCategoryByFacet(FacetCategoryTypes mainFacetCategory) {
        FinderFilterCategory finderFilterCategory = null;
        if (mainFacetCategory != null) {
            for (FinderFilterCategory finderFilterCategoryType : FinderFilterCategory.values()) {
                if (finderFilterCategoryType.getCategoryType() == mainFacetCategory) {
                    finderFilterCategory = finderFilterCategoryType;
                    break;
                }
            }
        }

        return finderFilterCategory;
    }
}
