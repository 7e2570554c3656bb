/*
 * Supplies the single dining-experience facet value, the reservations-accepted option. Its
 * category type and label resource are fixed at construction and returned unchanged by the two
 * accessors, so the enum holds no mutable state.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.park.R;

public enum DiningExperienceCategory implements FacetCategory {

    RESERVATIONS_ACCEPTED(FacetCategoryTypes.RESERVATIONS_ACCEPTED, R.string.reservations_accepted);

    DiningExperienceCategory(FacetCategoryTypes categoryType, int valueResourceId) {
        this.categoryType = categoryType;
        this.valueResourceId = valueResourceId;
    }

    @Override
    public FacetCategoryTypes getFacetCategoryType() {
        return categoryType;
    }

    @Override
    public int getValueResourceId() {
        return valueResourceId;
    }

    private FacetCategoryTypes categoryType;
    private int valueResourceId;

}
