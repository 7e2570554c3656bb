/*
 * Checks DLRFacilityType.getType. It returns its receiver when the key names that constant, and
 * null for any other key, an altered key or a null key.
 */
package com.evtetec.pelretia.facilityui.model;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A finder category key names the type whatever its case, separators or plural "s".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityTypeTest {

    @Test
    public void categoryKeysNameTheirType() {
        // The singular "Attraction" still names ATTRACTIONS.
        assertSame(DLRFacilityType.ATTRACTIONS, DLRFacilityType.ATTRACTIONS.getType("Attraction"));
        // "PhotoPass" has no separator and "dining" is lower case, and each still names its
        // constant.
        assertSame(DLRFacilityType.PHOTO_PASS, DLRFacilityType.PHOTO_PASS.getType("PhotoPass"));
        assertSame(DLRFacilityType.DINING, DLRFacilityType.DINING.getType("dining"));
    }

    @Test
    public void otherKeysNameNoType() {
        // The result depends on the receiver: "Dining" names DINING, so ATTRACTIONS answers null.
        assertNull(DLRFacilityType.ATTRACTIONS.getType("Dining"));
        // Only an "s" is forgiven at the end, so a trailing "x" makes the key match nothing.
        assertNull(DLRFacilityType.ATTRACTIONS.getType("Attractionsx"));
        // A null key gives null rather than an exception.
        assertNull(DLRFacilityType.ATTRACTIONS.getType(null));
    }
}
