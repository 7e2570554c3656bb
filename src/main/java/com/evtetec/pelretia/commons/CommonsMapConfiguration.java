package com.evtetec.pelretia.commons;

import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;

/**
 * Map settings shared by every library.
 */
public interface CommonsMapConfiguration {

    /**
     * @return the bounds of the destination's property; a location inside them is on property
     */
    LatitudeLongitudeBounds getDestinationPropertyBounds();
}
