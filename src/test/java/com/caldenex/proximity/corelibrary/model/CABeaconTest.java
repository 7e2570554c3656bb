/*
 * Checks how a beacon key is built and when a beacon counts as identified by its UUID alone.
 */
package com.caldenex.proximity.corelibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CABeaconTest {

    @Test
    public void keyIsUpperCaseUuidWithFourHexDigitMajorAndMinor() {
        CABeacon beacon = new CABeacon("fda50693-a4e2-4fb1-afcf-c6eb07647825", 1, 26);
        // The UUID is upper-cased, and major 1 and minor 26 become four-digit hex, giving 0001 and
        // 001A.
        assertEquals("FDA50693-A4E2-4FB1-AFCF-C6EB07647825|0001|001A", beacon.getKey());
        assertFalse(beacon.onlyContainUUID());
        // Zero major and minor with a non-empty UUID mean UUID only; an empty UUID never
        // qualifies.
        assertTrue(new CABeacon("fda50693-a4e2-4fb1-afcf-c6eb07647825", 0, 0).onlyContainUUID());
        assertFalse(new CABeacon("", 0, 0).onlyContainUUID());
    }
}
