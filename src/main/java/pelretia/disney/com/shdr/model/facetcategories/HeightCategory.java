/*
 * Supplies the single height facet value meaning any height. Its category type and its label are
 * fixed at construction and returned unchanged by the two accessors. The label is taken from the
 * imported app R class.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.facilityui.model.FacetCategory;

public enum HeightCategory implements FacetCategory {

    ANY_HEIGHT(FacetCategoryTypes.ANY_HEIGHT, R.string.any_height);

    HeightCategory(FacetCategoryTypes categoryType, int valueResourceId) {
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
