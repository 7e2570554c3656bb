/*
 * Wraps a facet type code and a text value as a recycler item for the detail view, with the value
 * read back through getValue.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.model;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;

/**
 * FastPass Facet item representation for visualization in the Detail View
 */

public class DLRFastPassFacet implements RecyclerViewType {

    private int facetType;
    private String value;

    public DLRFastPassFacet(int facetType, String value) {
        this.facetType = facetType;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Every instance reports the same FACET view type, whatever facetType it was built with.
     */
    @Override
    public int getViewType() {
        return DLRFastPassViewTypeConstants.FACET;
    }


}
