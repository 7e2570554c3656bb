package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.common;

import android.text.Html;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.google.common.collect.ComparisonChain;

import java.text.Collator;
import java.util.Comparator;

public class SHDRFastPassExperienceNameComparator implements Comparator<FastPassOffer> {

    protected final Collator collator;

    public SHDRFastPassExperienceNameComparator(final Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(FastPassOffer first, FastPassOffer second) {
        // Bundles sort last, then names starting with a Chinese character come first, then
        // case-folded names are compared by the collator. Since isBundle is always false here, the
        // first step never separates offers.
        return ComparisonChain.start()
                .compareFalseFirst(isBundle(first), isBundle(second))
                .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(getStringByHtml(first.getExperienceName())),
                        SimplifiedChineseSorter.isChineseCharStart(getStringByHtml(second.getExperienceName())))
                .compare(SimplifiedChineseSorter.formatIgnoreCase(getStringByHtml(first.getExperienceName())),
                        SimplifiedChineseSorter.formatIgnoreCase(getStringByHtml(second.getExperienceName())), collator)
                .result();
    }

    /**
     * Markup is stripped before comparing, so tags and entities do not affect the order; for
     * example, "&amp;" compares as "&".
     */
    private String getStringByHtml(String content) {
        return Html.fromHtml(content).toString();
    }

    // No FastPassOffer is sorted as a bundle; all are sorted as normal offers
    protected boolean isBundle(FastPassOffer item) {
        return false;
    }
}
