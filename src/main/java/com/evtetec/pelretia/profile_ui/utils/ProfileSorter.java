/*
 * Builds comparators that order countries and phone-code entries for display. The order is US
 * first, then CA, then GB, then entries whose name passes
 * SimplifiedChineseSorter.isChineseCharStart, and last the remaining names ordered by a Simplified
 * Chinese collator. Both comparators run the same chain over one shared static Collator. They
 * differ only in which accessors supply the code and the name.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.content.Context;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.profile_ui.model.Country;
import com.evtetec.pelretia.profile_ui.model.CountryRegionCode;
import com.google.common.collect.ComparisonChain;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ProfileSorter {

    /**
     * Created once and shared by both comparators, so every comparison uses the same Simplified
     * Chinese collation rules for the final tie-break.
     */
    private static final Collator stringComparator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

    public static Comparator<Country> getCountryByCountryCodeComparator(Context context) {
        return new Comparator<Country>() {
            @Override
            public int compare(Country modelLeft, Country modelRight) {
                // Every occurrence of "Mainland " is removed, so "Mainland China" is compared as
                // "China" in both the Chinese-start test and the collated comparison.
                String objectOnLeftString = modelLeft.getName().replace("Mainland ", "");
                String objectOnRightString = modelRight.getName().replace("Mainland ", "");
                // ComparisonChain stops at the first step that differs. Comparing a GB entry on
                // the left with a US entry on the right gives a positive result at the US step.
                // Two ordinary entries fall through the three code steps and the Chinese-start
                // step to the collator.
                return ComparisonChain.start()
                        .compareTrueFirst(modelLeft.getCode().equals("US"), modelRight.getCode().equals("US"))
                        .compareTrueFirst(modelLeft.getCode().equals("CA"), modelRight.getCode().equals("CA"))
                        .compareTrueFirst(modelLeft.getCode().equals("GB"), modelRight.getCode().equals("GB"))
                        .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(objectOnLeftString),
                                SimplifiedChineseSorter.isChineseCharStart(objectOnRightString))
                        .compare(SimplifiedChineseSorter.formatIgnoreCase(objectOnLeftString),
                                SimplifiedChineseSorter.formatIgnoreCase(objectOnRightString),
                                stringComparator).result();
            }
        };
    }

    public static Comparator<CountryRegionCode> getPhoneCodeByCountryCodeComparator(Context context) {
        return new Comparator<CountryRegionCode>() {
            @Override
            public int compare(CountryRegionCode modelLeft, CountryRegionCode modelRight) {
                // Same normalization as the country comparator, but the name comes from getCountry
                // rather than getName.
                String objectOnLeftString = modelLeft.getCountry().replace("Mainland ", "");
                String objectOnRightString = modelRight.getCountry().replace("Mainland ", "");
                return ComparisonChain.start()
                        .compareTrueFirst(modelLeft.getCode().equals("US"), modelRight.getCode().equals("US"))
                        .compareTrueFirst(modelLeft.getCode().equals("CA"), modelRight.getCode().equals("CA"))
                        .compareTrueFirst(modelLeft.getCode().equals("GB"), modelRight.getCode().equals("GB"))
                        .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(objectOnLeftString),
                                SimplifiedChineseSorter.isChineseCharStart(objectOnRightString))
                        .compare(SimplifiedChineseSorter.formatIgnoreCase(objectOnLeftString),
                                SimplifiedChineseSorter.formatIgnoreCase(objectOnRightString),
                                stringComparator).result();
            }
        };
    }
}
