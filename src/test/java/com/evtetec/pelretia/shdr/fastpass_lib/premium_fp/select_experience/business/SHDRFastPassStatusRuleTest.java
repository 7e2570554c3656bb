/*
 * Tests which status strategy SHDRFastPassStatusRule assigns to a price grid item and to a bundle.
 * Items are parsed from JSON with the experiences decoder's Gson, then judged against a session
 * holding separate attraction and entertainment inventory buffers. The tests cover stock relative
 * to a buffer, per-show counts for entertainment, unsellable or zero-priced items, and how a
 * bundle's status follows from the statuses of its parts.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumExperiences;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SHDRFastPassStatusRuleTest {

    /**
     * Built from the experiences decoder's own builder, so price grid items are parsed with the
     * same adapters used for experience responses.
     */
    private final Gson gson = SHDRPremiumExperiences.getExperiencesDecoder().getBuilder().create();

    /**
     * Subtotal and total are both set to price, and entSets is inserted as raw JSON, so each test
     * controls the show list directly.
     */
    private SHDRPremiumPriceGridItem item(boolean sellable, String price, String dpaType, int count, String entSets) {
        return gson.fromJson("{\"sku\":\"DPA-1\",\"sellable\":" + sellable + ",\"dpaType\":\"" + dpaType + "\","
                + "\"availableCount\":" + count + ",\"entSets\":" + entSets + ","
                + "\"pricing\":{\"subtotal\":{\"currency\":\"CNY\",\"value\":\"" + price + "\"},"
                + "\"total\":{\"currency\":\"CNY\",\"value\":\"" + price + "\"}}}", SHDRPremiumPriceGridItem.class);
    }

    /**
     * An offer carrying a chosen strategy. It is used as the argument to getStatusId and as a
     * bundle or part in the bundle rule.
     */
    private static SHDRPremiumOffer offer(SHDRPremiumStatusStrategy strategy) {
        return new SHDRPremiumOffer.Builder().withFacilityDbId("db-1").withStrategy(strategy).build();
    }

    /**
     * Sets the two inventory buffers the rule compares stock against. The setter names are used as
     * declared on the session.
     */
    private static SHDRFastPassSession session(int attractionBuff, int entertainmentBuff) {
        SHDRFastPassSession session = new SHDRFastPassSession();
        session.setAttractionInventoryBuff(attractionBuff);
        session.setEntainmentInventoryBuff(entertainmentBuff);
        return session;
    }

    @Test
    public void attractionsAreAvailableOnlyAboveTheBuffer() {
        // With an attraction buffer of 5, a count of 6 is available and a count of 5 is not, so
        // stock must be strictly above the buffer.
        SHDRFastPassSession session = session(5, 0);
        assertTrue(SHDRFastPassStatusRule.getFastPassStatusByItem(item(true, "80", "time-based", 6, "[]"), session)
                instanceof AvailableStrategy);
        SHDRPremiumStatusStrategy soldOut =
                SHDRFastPassStatusRule.getFastPassStatusByItem(item(true, "80", "time-based", 5, "[]"), session);
        assertTrue(soldOut instanceof NotAvailableStrategy);
        // The status text comes from the NotAvailableStrategy itself. The offer passed in carries
        // an AvailableStrategy and does not change the result.
        assertEquals(R.string.premium_fp_experiences_temporarily_unavailable,
                soldOut.getStatusId(offer(new AvailableStrategy())));
    }

    @Test
    public void entertainmentNeedsOneShowAboveTheEntertainmentBuffer() {
        // The attraction buffer of 100 sits above both item counts used here, and the
        // entertainment buffer is 2. The item's own availableCount (0, then 99) runs against the
        // show counts to show which one decides.
        SHDRFastPassSession session = session(100, 2);
        // In oneShowLeft, s2 has 3 > 2, so the item is available despite an item count of 0. In
        // noShowLeft, s1 has 2, which is not above 2, and s2 has no count, so the item is
        // unavailable despite a count of 99.
        String oneShowLeft = "[{\"id\":\"s1\",\"availableCount\":2},{\"id\":\"s2\",\"availableCount\":3}]";
        String noShowLeft = "[{\"id\":\"s1\",\"availableCount\":2},{\"id\":\"s2\"}]";
        assertTrue(SHDRFastPassStatusRule.getFastPassStatusByItem(item(true, "120", "entertainment", 0, oneShowLeft), session)
                instanceof AvailableStrategy);
        assertTrue(SHDRFastPassStatusRule.getFastPassStatusByItem(item(true, "120", "entertainment", 99, noShowLeft), session)
                instanceof NotAvailableStrategy);
    }

    @Test
    public void unsellableOrUnpricedItemsAreNotSellableAndSoIsABundleOfThem() {
        SHDRFastPassSession session = session(0, 0);
        // sellable false gives NotSellable even with 10 in stock. A price of "0" on a sellable
        // item gives NotSellable too.
        assertTrue(SHDRFastPassStatusRule.getFastPassStatusByItem(item(false, "80", "time-based", 10, "[]"), session)
                instanceof NotSellableStrategy);
        assertTrue(SHDRFastPassStatusRule.getFastPassStatusByItem(item(true, "0", "time-based", 10, "[]"), session)
                instanceof NotSellableStrategy);

        // When every part is NotSellable, the bundle is NotSellable. If any part is not, the
        // bundle keeps its own strategy instance, which assertSame checks.
        SHDRPremiumStatusStrategy own = new AvailableStrategy();
        SHDRPremiumOffer bundle = offer(own);
        SHDRPremiumOffer unsellable = offer(new NotSellableStrategy());
        SHDRPremiumOffer available = offer(new AvailableStrategy());
        assertTrue(SHDRFastPassStatusRule.getFastPassBundleStatusByItem(bundle, Arrays.asList(unsellable, unsellable))
                instanceof NotSellableStrategy);
        assertSame(own, SHDRFastPassStatusRule.getFastPassBundleStatusByItem(bundle, Arrays.asList(unsellable, available)));
    }
}
