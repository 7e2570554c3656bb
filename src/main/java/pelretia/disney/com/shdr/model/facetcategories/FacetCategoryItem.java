/*
 * Lists the top-level facet categories, each pairing a FacetCategoryTypes tag of the same name
 * with a display string resource and a value string resource. Unlike the cuisine, meal and
 * merchandise enums beside it, whose constants are all UNTYPED, each constant here carries its own
 * tag, so getFacetCategoryType identifies which category it is. Display ids come mostly from the
 * park R class while every value id comes from the shanghaidisneyland_goo R class, so the two ids
 * of one constant can live in different resource sets.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.park.R;

public enum FacetCategoryItem implements FacetCategory {

    ACTIVITY_TYPE(FacetCategoryTypes.ACTIVITY_TYPE, R.string.facet_category_activity_type, com.evtetec.shanghaidisneyland_goo.R.string.activity_type),
    AGE(FacetCategoryTypes.AGE, R.string.facet_category_age_type, com.evtetec.shanghaidisneyland_goo.R.string.age),
    ANNUAL_PASS(FacetCategoryTypes.ANNUAL_PASS, R.string.facet_category_annual_passholder_type, com.evtetec.shanghaidisneyland_goo.R.string.annual_pass),
    CUISINE(FacetCategoryTypes.CUISINE, com.evtetec.shanghaidisneyland_goo.R.string.finder_detail_cuisine_type, com.evtetec.shanghaidisneyland_goo.R.string.cuisine),
    DINING_EXP(FacetCategoryTypes.DINING_EXP, R.string.facet_category_dining_experience_type, com.evtetec.shanghaidisneyland_goo.R.string.dining_experience),
    ENTERTAINMENT_TYPE(FacetCategoryTypes.ENTERTAINMENT_TYPE, R.string.finder_detail_entertainment_type, com.evtetec.shanghaidisneyland_goo.R.string.entertainment_type),
    EXPERIENCE_TYPE(FacetCategoryTypes.EXPERIENCE_TYPE, R.string.facet_category_experience_type, com.evtetec.shanghaidisneyland_goo.R.string.experience_type),
    HEIGHT(FacetCategoryTypes.HEIGHT, R.string.facet_category_height_type, com.evtetec.shanghaidisneyland_goo.R.string.height),
    INTERESTS(FacetCategoryTypes.INTERESTS, R.string.facet_category_interests_type, com.evtetec.shanghaidisneyland_goo.R.string.interests),
    MEAL_PERIOD(FacetCategoryTypes.MEAL_PERIOD, R.string.facet_category_meal_period_type, com.evtetec.shanghaidisneyland_goo.R.string.meal_period),
    MERCHANDISE(FacetCategoryTypes.MERCHANDISE, com.evtetec.shanghaidisneyland_goo.R.string.finder_detail_merchandise_type, com.evtetec.shanghaidisneyland_goo.R.string.merchandise),
    PRICE(FacetCategoryTypes.PRICE, R.string.facet_category_price_type, com.evtetec.shanghaidisneyland_goo.R.string.price_facet),
    PRICE_RANGE(FacetCategoryTypes.PRICE_RANGE, R.string.facet_category_price_range_type, com.evtetec.shanghaidisneyland_goo.R.string.price_range),
    /**
     * Reuses the dining-experience display string that DINING_EXP also uses, so these two
     * constants share a label and differ only in their tag and value resource.
     */
    TABLE_SERVICE(FacetCategoryTypes.TABLE_SERVICE, R.string.facet_category_dining_experience_type, com.evtetec.shanghaidisneyland_goo.R.string.table_service_facet),
    THRILL_LEVEL(FacetCategoryTypes.THRILL_LEVEL, R.string.facet_category_thrill_type, com.evtetec.shanghaidisneyland_goo.R.string.thrill_factor),
    ACCESSIBILITY_SERVICE_ANIMALS(FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS, R.string.facet_category_service_animals_type, com.evtetec.shanghaidisneyland_goo.R.string.service_animals),
    ACCESSIBILITY_PHYSICAL_CON(FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON, R.string.facet_category_physical_considerations_type, com.evtetec.shanghaidisneyland_goo.R.string.physical_considerations),
    ACCESSIBILITY_MOBILITIES(FacetCategoryTypes.ACCESSIBILITY_MOBILITIES, R.string.facet_category_mobility_disabilities_type, com.evtetec.shanghaidisneyland_goo.R.string.mobility_disabilities),
    ACCESSIBILITY_HEARING_VISUAL(FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL, R.string.facet_category_hearing_visual_type, com.evtetec.shanghaidisneyland_goo.R.string.hearing_and_visual_disability),
    GUEST_SERVICES(FacetCategoryTypes.GUEST_SERVICES, R.string.facet_category_guest_services_type, com.evtetec.shanghaidisneyland_goo.R.string.guest_services),
    /**
     * QUICK and OTHER_DINING pass -1 where every other constant passes a display string resource,
     * so getDisplayStringResourceId returns -1 for these two and only their value resource is a
     * real string id.
     */
    QUICK(FacetCategoryTypes.QUICK, -1, com.evtetec.shanghaidisneyland_goo.R.string.quick_service_facet_category),
    OTHER_DINING(FacetCategoryTypes.OTHER_DINING, -1, com.evtetec.shanghaidisneyland_goo.R.string.other_dining_facet_category);

    private int displayStringResourceId;
    private int valueResourceId;
    private FacetCategoryTypes categoryType;

    /**
     * Keeps the three arguments as given; the fields are set only here and no setter exists, so an
     * enum constant, which all callers share, always reports the same tag and ids.
     */
    FacetCategoryItem(final FacetCategoryTypes categoryTypeDetails, final int displayStringResourceId, final int valueResourceId) {
        this.categoryType = categoryTypeDetails;
        this.displayStringResourceId = displayStringResourceId;
        this.valueResourceId = valueResourceId;
    }

    @Override
    public FacetCategoryTypes getFacetCategoryType() {
        return categoryType;
    }

    public int getDisplayStringResourceId() {
        return displayStringResourceId;
    }

    @Override
    public int getValueResourceId() {
        return valueResourceId;
    }
}
