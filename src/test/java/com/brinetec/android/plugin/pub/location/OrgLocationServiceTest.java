/*
 * Checks the coordinate helpers: conversion from WGS-84 to GCJ-02 for points inside the China
 * bounding box, null for points outside it, the edges of that box, and the small box around (0, 0)
 * that counts as a zero coordinate.
 */
package com.brinetec.android.plugin.pub.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrgLocationServiceTest {

    @Test
    public void wgs84PointsInChinaAreShiftedToGcj02() {
        // Tiananmen: WGS-84 39.9087, 116.3975 is GCJ-02 39.9101, 116.4037 (offset of about 150 m north, 530 m east)
        assertArrayEquals(new double[] {39.91010, 116.40374},
                OrgLocationService.wgs84ToGcj02(39.9087, 116.3975), 1e-4);
        // Shanghai, People's Square: WGS-84 31.2304, 121.4737 is GCJ-02 31.2284, 121.4781
        assertArrayEquals(new double[] {31.22842, 121.47814},
                OrgLocationService.wgs84ToGcj02(31.2304, 121.4737), 1e-4);
    }

    @Test
    public void pointsOutsideTheChinaBoxAreNotConverted() {
        // A point far to the west of the box gets no converted pair, only null.
        assertNull(OrgLocationService.wgs84ToGcj02(48.8584, 2.2945));
        // Longitude 120 lies within the box, but latitude 56 is north of it, so this point is
        // still null.
        assertNull(OrgLocationService.wgs84ToGcj02(56.0, 120.0));
        // This pair counts as inside the box, so the box's bounds include it.
        assertFalse(OrgLocationService.isOutOfChina(0.8293, 72.004));
        // Latitude 30 is well within the box, yet this longitude falls outside it.
        assertTrue(OrgLocationService.isOutOfChina(30.0, 137.8348));
    }

    @Test
    public void zeroCoordinateBoxIsNarrowerInLatitude() {
        // Together the three cases bound the box: the latitude tolerance is below 0.01, while the
        // longitude tolerance is above 0.09 and at most 0.1.
        assertTrue(OrgLocationService.isZeroCoordinate(0.009, -0.09));
        assertFalse(OrgLocationService.isZeroCoordinate(0.01, 0.0));
        assertFalse(OrgLocationService.isZeroCoordinate(0.0, 0.1));
    }
}
