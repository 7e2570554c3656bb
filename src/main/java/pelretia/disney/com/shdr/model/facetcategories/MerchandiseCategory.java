/*
 * Lists sixteen merchandise filter options, each fixing a display string resource and a value
 * string resource and tagged UNTYPED like the cuisine and meal enums. The @Override on
 * getValueResourceId ties these constants to the FacetCategory contract, and every getter only
 * returns what the constructor stored.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.facilityui.model.FacetCategory;

public enum MerchandiseCategory implements FacetCategory {

    /**
     * Display and value resources are separate strings whose names need not match: WATCHES pairs
     * merchandise_category_watches with watches_and_clocks, and PHOTOGRAPHY pairs
     * merchandise_category_photopass with photography, so changing a label and changing a value
     * mean editing different resources.
     */
    WATCHES(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_watches, R.string.watches_and_clocks),
    APPAREL(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_apparel, R.string.apparel_and_accessories),
    COSTUMES(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_costumes, R.string.costumes),
    HEADWEAR(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_headwear, R.string.headwear),
    SOUVENIRS(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_souvenirs, R.string.souvenirs),
    JEWELRY(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_jewelry, R.string.jewelry),
    KEYCHAINS(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_keychains, R.string.keychains_and_magnets),
    PERSONALIZED(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_personalized, R.string.personalized_products),
    PHOTOGRAPHY(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_photopass, R.string.photography),
    PINS(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_pins, R.string.pins),
    THEMED(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_themed, R.string.shanghai_disneyland_themed),
    STATIONARY(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_stationary, R.string.stationary),
    TOYS(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_toys, R.string.toys_and_plush),
    HOUSEWARES(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_housewares, R.string.home_decor),
    COLLECTIBLES(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_collectibles, R.string.collectibles),
    FOOD(FacetCategoryTypes.UNTYPED, R.string.merchandise_category_food, R.string.food_gifting_packaged_services);

    private int displayStringResourceId;
    private int valueResourceId;
    private FacetCategoryTypes categoryType;

    /**
     * Assigns the three arguments as given; since the fields are set only here, each constant
     * keeps the same tag and resource ids for every caller.
     */
    MerchandiseCategory(final FacetCategoryTypes categoryTypeDetails, final int displayStringResourceId, final int valueResourceId) {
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

    /**
     * Returns the value resource stored at construction, for example the home_decor string for
     * HOUSEWARES rather than its merchandise_category_housewares label.
     */
    @Override
    public int getValueResourceId() {
        return valueResourceId;
    }

}
