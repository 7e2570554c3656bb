/*
 * Builds the single valid-on row a non-standard party card shows under AGR_SAME_DAY, taking the
 * card's start time formatted by formatMonthDayHour. The injected Context resolves the label, and
 * both Context and Time go to the formatter.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This strategy covers the Same Day AGR FP+ experiences.
 */
public class DLRFastPassAGRSameDayStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassAGRSameDayStrategy(final Context context, final Time time) {
        this.context = context;
        this.time = time;
    }

    /**
     * Identifies this strategy by AGR_SAME_DAY, a different code from each of the other strategies
     * here.
     */
    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.AGR_SAME_DAY;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(final DLRFastPassNonStandardPartyCardModel partyCardModel) {
        final List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        //Valid On
        attributes.add(Maps.immutableEntry(context.getString(R.string.my_plan_landing_start_date_valid_on_label),
                SHDRFastPassCommonFunctions.formatMonthDayHour(context, time, partyCardModel.getStartDateTime())));

        // Always exactly one entry; the card's end and return dates are not read, only its start.
        return attributes;
    }
}
