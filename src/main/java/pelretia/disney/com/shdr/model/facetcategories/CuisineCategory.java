/*
 * Lists seven cuisine filter options, each fixing a display string resource, a value string
 * resource and a FacetCategoryTypes tag when the enum is loaded. Every constant is tagged UNTYPED,
 * so getFacetCategoryType cannot tell them apart and only the two resource ids distinguish one
 * cuisine from another.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.facilityui.model.FacetCategory;

public enum CuisineCategory implements FacetCategory {

    CHINESE(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_chinese, R.string.chinese_cuisine),
    ASIAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_asian, R.string.asian_cuisine),
    WESTERN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_western, R.string.western_cuisine),
    INTERNATIONAL(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_international, R.string.international_cuisine),
    VEGETARIAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_vegetarian, R.string.vegetarian_option_cuisine),
    SNACKS(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_snacks, R.string.snacks_cuisine),
    BAKERY(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_bakery, R.string.bakery_cuisine);

    private int displayStringResourceId;
    private int valueResourceId;
    private FacetCategoryTypes categoryType;

    /**
     * Stores the three arguments unchanged; the fields are assigned only here and have no setters,
     * so each constant's tag and resource ids stay fixed for every caller that shares it.
     */
    CuisineCategory(final FacetCategoryTypes categoryTypeDetails, final int displayStringResourceId, final int valueResourceId) {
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
