/*
 * Lists the accessibility facet values as enum constants. Each constant pairs an icon string
 * resource with a label string resource, and the accessors return both unchanged. Every constant
 * reports the untyped facet category. Each constant also carries a display string that callers set
 * at run time and read back later.
 */
package pelretia.disney.com.shdr.model.facetcategories;

import com.evtetec.pelretia.facilityui.model.AccessibilityCategory;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.park.R;

public enum AccessibilityCategoryItem implements AccessibilityCategory {

    /**
     * Three labels, on this constant, DESIGNATED_AREA_DISABILITIES and WHEELCHAIR_TRANSFER_FROM,
     * come from the second R class rather than the imported one.
     */
    WHEELCHAIR_MAY_REMAIN(R.string.icon_wheelchair_accessibility, com.evtetec.shanghaidisneyland_goo.R.string.may_remain_wheelchair),
    DESIGNATED_AREA_DISABILITIES(R.string.icon_disabilities_designated_viewing, com.evtetec.shanghaidisneyland_goo.R.string.designated_area_disabilities),
    ASSISTIVE_LISTENING(R.string.icon_hearing_impairment, R.string.assistive_listening),
    SIGN_LANGUAGE(R.string.icon_sign_language, R.string.sign_language),
    WHEELCHAIR_TRANSFER_FROM(R.string.icon_transfer_from_wheelchair, com.evtetec.shanghaidisneyland_goo.R.string.transfer_from_wheelchair),
    AMBULATORY(R.string.icon_ambulatory, R.string.ambulatory);

    AccessibilityCategoryItem(int iconResourceId, int valueResourceId) {
        this.iconResourceId = iconResourceId;
        this.valueResourceId = valueResourceId;
    }

    @Override
    public FacetCategory.FacetCategoryTypes getFacetCategoryType() {
        // Returns the same type for all six constants, so the facet type cannot tell them apart.
        return FacetCategory.FacetCategoryTypes.UNTYPED;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public int getValueResourceId() {
        return valueResourceId;
    }

    @Override
    public String getDisplayString() {
        return displayString;
    }

    @Override
    public void setDisplayString(String displayString) {
        // Enum constants are single shared instances, so a value set here is seen by every holder
        // of this constant until it is replaced. It is null before the first call.
        this.displayString = displayString;
    }

    private int iconResourceId;
    private String displayString;
    private int valueResourceId;

}
