/*
 * Checks the analytics product strings of AnalyticsHelperUtils, whose entries have the form
 * "evt;<id>;<count>;0.00" and are joined by commas, along with its day-window calculation.
 */
package com.evtetec.pelretia.harmony_ui.utils;

import static org.junit.Assert.assertEquals;

import com.evtetec.pelretia.harmony_ui.service.model.PartyData;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Date;

public class AnalyticsHelperUtilsTest {

    @Test
    public void pastPartyIsReportedOncePerKindOfPrizeWithItsCount() {
        // Seven prizes are traced: S1 twice gives count 2; the "Online" and "online" physical
        // prizes merge into HarmonyWallpaper with count 2, so the type match ignores case;
        // "Offline" gives HarmonyEstage with count 1; S2 gives count 1. The magic pass yields no
        // entry, and entries keep the order of first appearance.
        PartyData party = new Gson().fromJson("{\"prizeCode\":\"GENERAL\",\"prizeResults\":["
                + "{\"prizeCategory\":\"Voucher Food Beverage\",\"sku\":\"S1\"},"
                + "{\"prizeCategory\":\"Physical Prize\",\"prizeType\":\"Online\"},"
                + "{\"prizeCategory\":\"Voucher Food Beverage\",\"sku\":\"S1\"},"
                + "{\"prizeCategory\":\"Physical Prize\",\"prizeType\":\"Offline\"},"
                + "{\"prizeCategory\":\"Voucher Merchandise\",\"sku\":\"S2\"},"
                + "{\"prizeCategory\":\"Single Magic Pass\"},"
                + "{\"prizeCategory\":\"Physical Prize\",\"prizeType\":\"online\"}]}", PartyData.class);

        assertEquals("evt;S1;2;0.00,evt;HarmonyWallpaper;2;0.00,evt;HarmonyEstage;1;0.00,evt;S2;1;0.00",
                AnalyticsHelperUtils.INSTANCE.generatePastProductString(party));
    }

    @Test
    public void productsAndWindowsUseTheTrackingFormat() {
        assertEquals("evt;F1;3;0.00", AnalyticsHelperUtils.INSTANCE.generateProductString("F1", 3));
        // A null id becomes empty and a null count becomes 0.
        assertEquals("evt;;0;0.00", AnalyticsHelperUtils.INSTANCE.generateProductString(null, null));
        // Two days plus one hour between the dates gives "2", so partial days are dropped.
        assertEquals("2", AnalyticsHelperUtils.INSTANCE.getTimeWindow(new Date(0), new Date(2 * 86400000L + 3600000L)));
    }
}
