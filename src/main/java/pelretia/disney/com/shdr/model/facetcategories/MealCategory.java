/*
 * Lists four meal-period filter options, each fixing a display string resource and a value string
 * resource, with every constant tagged UNTYPED so only the resource ids tell breakfast, brunch,
 * lunch and dinner apart.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.facilityui.model.FacetCategory;

public enum MealCategory implements FacetCategory {

    BREAKFAST(FacetCategoryTypes.UNTYPED, R.string.mealperiod_category_breakfast, R.string.breakfast),
    BRUNCH(FacetCategoryTypes.UNTYPED, R.string.mealperiod_category_brunch, R.string.brunch),
    LUNCH(FacetCategoryTypes.UNTYPED, R.string.mealperiod_category_lunch, R.string.lunch),
    DINNER(FacetCategoryTypes.UNTYPED, R.string.mealperiod_category_dinner, R.string.dinner);

    private int displayStringResourceId;
    private int valueResourceId;
    private FacetCategoryTypes categoryType;

    /**
     * Stores the arguments unchanged; the fields are written only here, so each constant's
     * resource ids and tag are fixed once the enum is loaded.
     */
    MealCategory(final FacetCategoryTypes categoryTypeDetails, final int displayStringResourceId, final int valueResourceId) {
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

    public int getValueResourceId() {
        return valueResourceId;
    }
}
