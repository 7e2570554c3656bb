/*
 * Maps each facet category type to the two string resources used for its section heading: a
 * display string resource and a value string resource. Both are fixed per constant and returned
 * unchanged by the accessors. Each constant carries the facet type of the same name, so the enum
 * and the facet types stay aligned one to one. Resource ids come from two R classes, so a title
 * may draw on either module's strings, and both classes must define the names used here for the
 * code to compile.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategoryTitle;
import com.evtetec.pelretia.park.R;

public enum FacetCategoryTitleItem implements FacetCategoryTitle {

    ACTIVITY_TYPE(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE, R.string.facet_category_activity_type, R.string.activity_type),
    AGE(FacetCategory.FacetCategoryTypes.AGE, R.string.facet_category_age_type, R.string.age),
    ANNUAL_PASS(FacetCategory.FacetCategoryTypes.ANNUAL_PASS, R.string.facet_category_annual_passholder_type, R.string.annual_pass),
    /**
     * CUISINE, MERCHANDISE, QUICK and OTHER_DINING take some of their ids from the second R class
     * instead of the imported one.
     */
    CUISINE(FacetCategory.FacetCategoryTypes.CUISINE, com.evtetec.shanghaidisneyland_goo.R.string.finder_detail_cuisine_type, R.string.cuisine),
    DINING_EXP(FacetCategory.FacetCategoryTypes.DINING_EXP, R.string.facet_category_dining_experience_type, R.string.dining_experience),
    ENTERTAINMENT_TYPE(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE, R.string.finder_detail_entertainment_type, R.string.entertainment_type),
    EXPERIENCE_TYPE(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE, R.string.facet_category_experience_type, R.string.experience_type),
    HEIGHT(FacetCategory.FacetCategoryTypes.HEIGHT, R.string.facet_category_height_type, R.string.height),
    INTERESTS(FacetCategory.FacetCategoryTypes.INTERESTS, R.string.facet_category_interests_type, R.string.interests),
    MEAL_PERIOD(FacetCategory.FacetCategoryTypes.MEAL_PERIOD, R.string.facet_category_meal_period_type, R.string.meal_period),
    MERCHANDISE(FacetCategory.FacetCategoryTypes.MERCHANDISE, com.evtetec.shanghaidisneyland_goo.R.string.finder_detail_merchandise_type, R.string.merchandise),
    PRICE(FacetCategory.FacetCategoryTypes.PRICE, R.string.facet_category_price_type, R.string.price_facet),
    PRICE_RANGE(FacetCategory.FacetCategoryTypes.PRICE_RANGE, R.string.facet_category_price_range_type, R.string.price_range),
    /**
     * Reuses the same display string resource as DINING_EXP, so both headings show the same text
     * while their value labels differ.
     */
    TABLE_SERVICE(FacetCategory.FacetCategoryTypes.TABLE_SERVICE, R.string.facet_category_dining_experience_type, R.string.table_service_facet),
    THRILL_LEVEL(FacetCategory.FacetCategoryTypes.THRILL_LEVEL, R.string.facet_category_thrill_type, R.string.thrill_factor),
    ACCESSIBILITY_SERVICE_ANIMALS(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS, R.string.facet_category_service_animals_type, R.string.service_animals),
    ACCESSIBILITY_PHYSICAL_CON(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON, R.string.facet_category_physical_considerations_type, R.string.physical_considerations),
    ACCESSIBILITY_MOBILITIES(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES, R.string.facet_category_mobility_disabilities_type, R.string.mobility_disabilities),
    ACCESSIBILITY_HEARING_VISUAL(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL, R.string.facet_category_hearing_visual_type, R.string.hearing_and_visual_disability),
    GUEST_SERVICES(FacetCategory.FacetCategoryTypes.GUEST_SERVICES, R.string.facet_category_guest_services_type, R.string.guest_services),
    /**
     * This constant and OTHER_DINING pass -1 where the others pass a display string resource id,
     * so getDisplayStringResourceId returns -1 for them. Passing that value to the platform's
     * string lookup would throw a not-found exception.
     */
    QUICK(FacetCategory.FacetCategoryTypes.QUICK, -1, com.evtetec.shanghaidisneyland_goo.R.string.quick_service_facet_category),
    OTHER_DINING(FacetCategory.FacetCategoryTypes.OTHER_DINING, -1, com.evtetec.shanghaidisneyland_goo.R.string.other_dining_facet_category);

    /**
     * The argument order is type, heading display resource, then value resource. Both ids are
     * plain ints, so swapping them still compiles and silently shows the wrong strings.
     */
    FacetCategoryTitleItem(FacetCategory.FacetCategoryTypes categoryType, int displayStringResourceId, int valueResourceId) {
        this.categoryType = categoryType;
        this.displayStringResourceId = displayStringResourceId;
        this.valueResourceId = valueResourceId;
    }

    @Override
    public FacetCategory.FacetCategoryTypes getFacetCategoryType() {
        return categoryType;
    }

    @Override
    public int getDisplayStringResourceId() {
        // For QUICK and OTHER_DINING this returns -1, not a resource id.
        return displayStringResourceId;
    }

    @Override
    public int getValueResourceId() {
        return valueResourceId;
    }

    private FacetCategory.FacetCategoryTypes categoryType;
    private int displayStringResourceId;
    private int valueResourceId;
}
