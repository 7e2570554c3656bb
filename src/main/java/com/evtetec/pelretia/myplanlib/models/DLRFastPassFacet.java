/*
 * Wraps a facet type and a string value as a RecyclerView item.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants;

public class DLRFastPassFacet implements RecyclerViewType {

    private String value;
    private int facetType;

    public DLRFastPassFacet(int facetType, String value) {
        this.facetType = facetType;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the same constant for every instance, so facetType plays no part in choosing the row
     * layout.
     */
    @Override
    public int getViewType() {
        return MyPlanViewTypeConstants.FACET;
    }

}
