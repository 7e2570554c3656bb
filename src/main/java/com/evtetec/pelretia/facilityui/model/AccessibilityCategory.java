package com.evtetec.pelretia.facilityui.model;

/**
 * An accessibility facet: its icon, and the text shown for it once it is known.
 */
public interface AccessibilityCategory extends FacetCategory {

    int getIconResourceId();

    String getDisplayString();

    void setDisplayString(String displayString);

    /**
     * The string resource shown for the facet; by default its value resource.
     */
    default int getDisplayStringResourceId() {
        return getValueResourceId();
    }
}
