/*
 * Checks LatitudeLongitudeBounds.contains and its Builder: containment includes the edges, and a
 * box whose southwest longitude is greater than its northeast longitude wraps across the
 * antimeridian. The Builder must yield the smallest box around the points it includes, whatever
 * order they arrive in.
 */
package com.evtetec.pelretia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LatitudeLongitudeBoundsTest {

    @Test
    public void containsIsInclusiveAndWrapsAcrossTheAntimeridian() {
        LatitudeLongitudeBounds park = new LatitudeLongitudeBounds(
                new LatitudeLongitude(31.13, 121.65), new LatitudeLongitude(31.16, 121.68));
        assertTrue(park.contains(new LatitudeLongitude(31.1497, 121.6660)));
        // A corner, on the south and east edges, counts as inside.
        assertTrue(park.contains(new LatitudeLongitude(31.13, 121.68)));
        // Latitude 31.17 lies north of the 31.16 edge.
        assertFalse(park.contains(new LatitudeLongitude(31.17, 121.66)));

        // West longitude 170 is above east longitude -170, so the box covers 170 to 180 and -180
        // to -170 rather than the 340 degrees between them.
        LatitudeLongitudeBounds pacific = new LatitudeLongitudeBounds(
                new LatitudeLongitude(-10, 170), new LatitudeLongitude(10, -170));
        assertTrue(pacific.contains(new LatitudeLongitude(0, 175)));
        assertTrue(pacific.contains(new LatitudeLongitude(0, -175)));
        // Longitude 0 falls in the part the wrapped box leaves out.
        assertFalse(pacific.contains(new LatitudeLongitude(0, 0)));
    }

    @Test
    public void builderSpansTheIncludedPoints() {
        // Southwest must take the minimum latitude and longitude and northeast the maximum, drawn
        // from different points: 31.13 from the second, 121.65 from the third, 31.16 from the
        // third, 121.68 from the second.
        LatitudeLongitudeBounds bounds = new LatitudeLongitudeBounds.Builder()
                .include(new LatitudeLongitude(31.15, 121.66))
                .include(new LatitudeLongitude(31.13, 121.68))
                .include(new LatitudeLongitude(31.16, 121.65))
                .build();
        assertEquals(new LatitudeLongitude(31.13, 121.65), bounds.getSouthwest());
        assertEquals(new LatitudeLongitude(31.16, 121.68), bounds.getNortheast());
    }
}
