/*
 * Picks the status strategy for a single price-grid item or for a bundle. Items are tested against
 * a fixed, ordered list of shared strategy instances and fall back to a new base strategy when
 * none matches. A bundle keeps its own strategy unless every one of the given offers holds a
 * NotSellableStrategy.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class SHDRFastPassStatusRule {

    // Checked in order; the first applicable strategy wins.
    private static List<SHDRPremiumStatusStrategy> strategies = Lists.newArrayList();
    static {
        strategies.add(new AvailableStrategy());
        strategies.add(new NotAvailableStrategy());
        strategies.add(new NotSellableStrategy());
        strategies.add(new RefurbishmentStrategy());
    }

    /**
     * Callers must pass a non-null session too: the subclasses read its inventory buffers before
     * their base null check runs.
     */
    public static SHDRPremiumStatusStrategy getFastPassStatusByItem(SHDRPremiumPriceGridItem priceItem, SHDRFastPassSession session) {
        if (priceItem == null) {
            throw new NullPointerException("Price item may not be null");
        }
        for (SHDRPremiumStatusStrategy strategy : strategies) {
            if (strategy.isApplicable(priceItem, session)) {
                return strategy;
            }
        }
        return new SHDRPremiumBaseStrategy();
    }

    public static SHDRPremiumStatusStrategy getFastPassBundleStatus(SHDRPremiumOffer bundle) {
        return getFastPassBundleStatusByItem(bundle, Collections.<SHDRPremiumOffer>emptyList());
    }

    public static SHDRPremiumStatusStrategy getFastPassBundleStatusByItem(SHDRPremiumOffer bundle, List<SHDRPremiumOffer> offers) {
        if (offers == null) {
            throw new NullPointerException("Offers may not be null.");
        }
        int unsellableCount = 0;
        for (SHDRPremiumOffer facilityPassInfo : offers) {
            if (facilityPassInfo.getStrategy() instanceof NotSellableStrategy) {
                unsellableCount++;
            }
        }
        // The non-zero test stops an empty list from counting as all unsellable, so
        // getFastPassBundleStatus keeps the bundle's own strategy. Example: 3 of 3 offers
        // unsellable gives NotSellableStrategy; 2 of 3 keeps the bundle's strategy.
        if (unsellableCount != 0 && unsellableCount == offers.size()) {
            return new NotSellableStrategy();
        }

        return bundle.getStrategy();
    }
}
