/*
 * Checks LatitudeLongitude's coordinate range validation and its value equality, which lets points
 * serve as map or set keys.
 */
package com.evtetec.pelretia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LatitudeLongitudeTest {

    @Test
    public void validityFollowsTheCoordinateRanges() {
        assertTrue(LatitudeLongitude.isLatitudeLongitudeValid(31.1497, 121.6660));
        // Both ends of the ranges are accepted: latitude from -90 to 90 and longitude from -180 to
        // 180, inclusive.
        assertTrue(LatitudeLongitude.isLatitudeLongitudeValid(-90, 180));
        assertTrue(LatitudeLongitude.isLatitudeLongitudeValid(90, -180));
        // Just past either end is rejected.
        assertFalse(LatitudeLongitude.isLatitudeLongitudeValid(90.0001, 0));
        assertFalse(LatitudeLongitude.isLatitudeLongitudeValid(0, -180.0001));
        // A NaN latitude is rejected as well.
        assertFalse(LatitudeLongitude.isLatitudeLongitudeValid(Double.NaN, 0));
    }

    @Test
    public void equalCoordinatesMakeEqualKeys() {
        LatitudeLongitude point = new LatitudeLongitude(31.1497, 121.6660);
        assertEquals(point, new LatitudeLongitude(31.1497, 121.6660));
        // Equal points must hash alike to work as hash keys.
        assertEquals(point.hashCode(), new LatitudeLongitude(31.1497, 121.6660).hashCode());
        // Swapping the two numbers gives a different point, so equality keeps the order of
        // latitude and longitude.
        assertNotEquals(point, new LatitudeLongitude(121.6660, 31.1497));
    }
}
