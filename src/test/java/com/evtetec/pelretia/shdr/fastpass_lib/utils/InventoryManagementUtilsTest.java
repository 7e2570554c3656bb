/*
 * Tests which offer or bundle InventoryManagementUtils picks for display from a list. Offers and
 * bundles are built with a parsed Pricing, offers with a stock count and bundles with an
 * availability flag, and each list goes to the Companion methods together with the same
 * PremierAccessSetting. The tests check the preferred pick, the fallback when nothing qualifies,
 * and the empty case.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InventoryManagementUtilsTest {

    /**
     * The same setting object is passed unchanged to every call.
     */
    private static final PremierAccessSetting SETTING = new PremierAccessSetting(2, 0);
    /**
     * Only the deserializer is registered, because these tests read pricing but never write it.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer()).create();

    private Pricing pricing(String subtotal) {
        return gson.fromJson("{\"subtotal\":{\"currency\":\"CNY\",\"value\":\"" + subtotal + "\"},"
                + "\"total\":{\"currency\":\"CNY\",\"value\":\"" + subtotal + "\"}}", Pricing.class);
    }

    /**
     * The stock is set after build through the setter, not on the builder.
     */
    private SHDRPremiumOffer offer(String subtotal, int availableCount) {
        SHDRPremiumOffer offer = new SHDRPremiumOffer.Builder().withFacilityDbId("db").withPricing(pricing(subtotal)).build();
        offer.setAvailableCount(availableCount);
        return offer;
    }

    private SHDRPremiumBundle bundle(String subtotal, boolean available) {
        SHDRPremiumBundle.Builder builder = new SHDRPremiumBundle.Builder().withIsAvailable(available);
        builder.withFacilityDbId("db").withPricing(pricing(subtotal));
        return builder.build();
    }

    @Test
    public void theCheapestPricedOfferWithStockIsShownElseTheFirst() {
        // free is excluded for its zero price and soldOut for its zero stock, leaving 80 as the
        // lowest price. cheap and sameAsCheap tie at 80, and cheap wins by coming earlier in the
        // list, even with less stock.
        SHDRPremiumOffer free = offer("0", 10);
        SHDRPremiumOffer soldOut = offer("50", 0);
        SHDRPremiumOffer cheap = offer("80", 1);
        SHDRPremiumOffer dear = offer("120", 9);
        SHDRPremiumOffer sameAsCheap = offer("80", 4);
        assertSame(cheap, InventoryManagementUtils.Companion.getShowOffer(SETTING, Arrays.asList(free, soldOut, dear, cheap, sameAsCheap)));
        // When no offer qualifies, the first in the list is returned. An empty list gives null.
        assertSame(free, InventoryManagementUtils.Companion.getShowOffer(SETTING, Arrays.asList(free, soldOut)));
        assertNull(InventoryManagementUtils.Companion.getShowOffer(SETTING, Collections.<SHDRPremiumOffer>emptyList()));
    }

    @Test
    public void bundlesGoByTheirAvailabilityFlag() {
        // open wins over the cheaper closed bundle, so availability outranks price. In the second
        // list the only open bundle is priced 0, none qualifies, and the first (closed) is
        // returned.
        SHDRPremiumBundle closed = bundle("60", false);
        SHDRPremiumBundle open = bundle("90", true);
        assertSame(open, InventoryManagementUtils.Companion.getShowBundle(SETTING, Arrays.asList(closed, open)));
        assertSame(closed, InventoryManagementUtils.Companion.getShowBundle(SETTING, Arrays.asList(closed, bundle("0", true))));
    }
}
