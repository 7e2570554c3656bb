/*
 * Orders premium FastPass offers and bundles for display by extending the shared name comparator.
 * A pair in which both sides are bundles is ordered by offer count and then by title. Every other
 * pair goes to the base comparison, and premium offers that tie there are separated by the text of
 * their facility start time. One Collator, passed both to this class and to its parent, drives
 * every string comparison made here.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.common.SHDRFastPassExperienceNameComparator;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayName;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.google.common.collect.ComparisonChain;

import java.text.Collator;

/**
 * Compares premium FastPass offers.
 * Bundles are ordered by their number of offers (more offers first); bundles with the same
 * number of offers put names starting with a Chinese character first, then compare by name.
 * Other offers use the base comparator, with ties broken by the offer start time.
 */

public class SHDRPremiumFastPassExperienceNameComparator extends SHDRFastPassExperienceNameComparator {

    /**
     * This is the same Collator given to the parent constructor, and it is used here for bundle
     * titles and for the start-time tie-break.
     */
    private Collator collator;

    public SHDRPremiumFastPassExperienceNameComparator(Collator collator) {
        super(collator);
        this.collator = collator;
    }

    /**
     * An SHDRPremiumOffer counts as a bundle only when its own isBundle flag is set, any
     * SHDRPremiumBundle always counts, and every other offer type does not.
     */
    protected boolean isBundle(FastPassOffer offer) {
        if (offer instanceof SHDRPremiumOffer) {
            return ((SHDRPremiumOffer)offer).isBundle();
        } else if (offer instanceof SHDRPremiumBundle) {
            return true;
        }

        return false;
    }

    public int compare(FastPassOffer offer1, FastPassOffer offer2) {
        // Bundle ordering applies only when both sides are bundles, so a bundle paired with a
        // plain offer falls through to the base comparator below.
        if (isBundle(offer1) && isBundle(offer2)) {
            SHDRPremiumBundle SHDRPremiumBundle1 = (SHDRPremiumBundle) offer1;
            SHDRPremiumBundle SHDRPremiumBundle2 = (SHDRPremiumBundle) offer2;

            String title1 = SHDRPremiumBundle1.getNames().get(PremiumDisplayNameId.PRODUCT_NAME).getText();
            String title2 = SHDRPremiumBundle2.getNames().get(PremiumDisplayNameId.PRODUCT_NAME).getText();

            // A null or empty offer list counts as zero offers.
            int count1 = CollectionsUtils.isNullOrEmpty(SHDRPremiumBundle1.getOffers()) ? 0 : SHDRPremiumBundle1.getOffers().size();
            int count2 = CollectionsUtils.isNullOrEmpty(SHDRPremiumBundle2.getOffers()) ? 0 : SHDRPremiumBundle2.getOffers().size();

            // When the counts are equal, titles that start with a Chinese character come first
            // through compareTrueFirst, and then the case-folded titles are compared with the
            // collator.
            return (count1 == count2) ?
                    ComparisonChain.start().
                            compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(title1), SimplifiedChineseSorter.isChineseCharStart(title2)).
                            compare(SimplifiedChineseSorter.formatIgnoreCase(title1), SimplifiedChineseSorter.formatIgnoreCase(title2), collator).result() :
                    ComparisonChain.start().compare(count2, count1).result();
        }

        int compare = super.compare(offer1, offer2);
        // The tie-break runs only when the base result is 0 and both offers are premium offers,
        // and otherwise the base result stands.
        if (compare == 0 && offer1 instanceof SHDRPremiumOffer && offer2 instanceof SHDRPremiumOffer) {
            return collator.compare(getOfferStartTime((SHDRPremiumOffer) offer1), getOfferStartTime((SHDRPremiumOffer) offer2));
        }

        return compare;
    }

    /**
     * Returns the FACILITY_START_DATE_TIME text, or an empty string when the name map or that
     * entry is null, so the collator never receives null.
     */
    private String getOfferStartTime(final SHDRPremiumOffer offer) {
        PremiumDisplayNameMap names = offer.getNames();
        if (names != null) {
            PremiumDisplayName startTimeName = names.get(PremiumDisplayNameId.FACILITY_START_DATE_TIME);
            if (startTimeName != null) {
                return startTimeName.getText();
            }
        }
        return "";
    }
}
