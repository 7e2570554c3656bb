/*
 * Checks two helpers of EntitlementLinkingStringUtils under Robolectric. The isOrder cases expect
 * true only for an id holding letters, and false for a digits-only id, an empty string and null.
 * The getAssignedGuestFullName cases expect an Optional that joins whichever names the guest has,
 * and is absent when it has none.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Telling an order confirmation number from a ticket's id, and the name an entitlement shows for
 * its guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntitlementLinkingStringUtilsTest {

    @Test
    public void onlyIdsWithLettersAreOrders() {
        assertTrue(EntitlementLinkingStringUtils.isOrder("SH20240301A7"));
        // A long id made only of digits is still not an order.
        assertFalse(EntitlementLinkingStringUtils.isOrder("20240301123456"));
        assertFalse(EntitlementLinkingStringUtils.isOrder(""));
        assertFalse(EntitlementLinkingStringUtils.isOrder(null));
    }

    @Test
    public void theFullNameUsesWhatNamesThereAre() {
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("Mei Li", EntitlementLinkingStringUtils.getAssignedGuestFullName(context,
                guest("{\"firstName\":\"Mei\",\"lastName\":\"Li\"}")).get());
        assertEquals("Li", EntitlementLinkingStringUtils.getAssignedGuestFullName(context,
                guest("{\"lastName\":\"Li\"}")).get());
        // With neither name present the result is absent rather than an empty string.
        assertFalse(EntitlementLinkingStringUtils.getAssignedGuestFullName(context, guest("{}")).isPresent());
    }

    /**
     * Parses the guest from JSON with OptionalTypeAdapterFactory registered, so each case differs
     * only in which name keys the JSON holds.
     */
    private static AssignedGuest guest(String json) {
        return new com.google.gson.GsonBuilder()
                .registerTypeAdapterFactory(new com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory())
                .create().fromJson(json, AssignedGuest.class);
    }
}
