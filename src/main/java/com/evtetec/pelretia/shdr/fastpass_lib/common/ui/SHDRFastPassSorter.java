/*
 * Supplies comparators for ordering fast-pass offers and premium experience tabs, reusing the
 * stringComparator inherited from SHDRCoreFastPassSorter for both experience names and Chinese tab
 * names. The tab comparator checks rules in a fixed order: the localized "Others" tab first, then
 * each tab's assigned order, then script and name.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.ui;

import android.content.Context;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.common.SHDRCoreFastPassSorter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumFastPassExperienceNameComparator;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRTabItem;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;

public class SHDRFastPassSorter extends SHDRCoreFastPassSorter {
    @Override
    public Comparator<? super FastPassOffer> getComparatorByExperienceName() {
        // Offers are ordered by experience name, with the inherited stringComparator handed to the
        // name comparator.
        return new SHDRPremiumFastPassExperienceNameComparator(stringComparator);
    }

    /**
     * The context is needed only to resolve the localized "Others" label, which is compared
     * against each tab name on every comparison.
     */
    public Comparator<? super SHDRTabItem> getSHDRPremiumSelectExperienceTabTagComparator(final Context context) {
        return new Comparator<SHDRTabItem>() {
            @Override
            public int compare(SHDRTabItem tabOne, SHDRTabItem tabTwo) {

                // "Others" should always be sorted last
                if (tabOne.getName().equals(context.getString(R.string.premium_others))) {
                    return 1;
                } else if (tabTwo.getName().equals(context.getString(R.string.premium_others))) {
                    return -1;
                }

                // sort by order assigned to Tab
                if (tabOne.getOrder() < tabTwo.getOrder()) {
                    return -1;
                } else if (tabOne.getOrder() > tabTwo.getOrder()) {
                    return 1;
                } else {

                    // Order same. If both chinese, do chinese sort
                    if (SimplifiedChineseSorter.isChineseCharStart(tabOne.getName()) && SimplifiedChineseSorter.isChineseCharStart(tabTwo.getName())) {
                        return stringComparator.compare(tabOne.getName(), tabTwo.getName());

                    } else {
                        // if only one is chinese, the chinese one comes first
                        // otherwise, sort in natural order
                        return ComparisonChain.start()
                                .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(tabOne.getName()), SimplifiedChineseSorter.isChineseCharStart(tabTwo.getName()))
                                .compare(tabOne.getName(), tabTwo.getName(), Ordering.natural().nullsFirst())
                                .result();
                    }
                }
            }
        };
    }
}
