/*
 * Common contract for finder filter entries: an id, a display value, and serializability.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter;

import java.io.Serializable;

public interface FinderFacetItem extends Serializable {

    String getId();

    String getValue();

}
