/*
 * Builds the single label/value row a non-standard party card shows under AGR_SAME_DAY_END_TIME:
 * an arrival window from the card's start time to its end time. The injected Context supplies the
 * label and the format string, and both Context and Time are passed to DateTimeUtil to render each
 * time in 12- or 24-hour form.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This strategy covers the Same Day AGR FP+ experiences, providing the Fp Arrival Time range attribute only.
 */
public class DLRFastPassAGRSameDayEndTimeStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassAGRSameDayEndTimeStrategy(final Context context, final Time time) {
        this.context = context;
        this.time = time;
    }

    /**
     * Identifies this strategy by AGR_SAME_DAY_END_TIME, a different code from each of the other
     * strategies here.
     */
    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.AGR_SAME_DAY_END_TIME;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(final DLRFastPassNonStandardPartyCardModel partyCardModel) {
        final List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        //Arrival Time range of the booked experience today
        attributes.add(Maps.immutableEntry(context.getString(R.string.fp_review_and_confirm_arrival_time_label),
                String.format(context.getString(R.string.fastpass_detail_arrive_between),
                        DateTimeUtil.formatDate12or24Hour(context, time, partyCardModel.getStartDateTime()),
                        DateTimeUtil.formatDate12or24Hour(context, time, partyCardModel.getEndDateTime()))));


        // Always one entry: the arrival-time label paired with the arrive-between resource filled
        // by String.format with the formatted start and then the formatted end. The resource must
        // take two arguments in that order, because String.format throws
        // MissingFormatArgumentException when arguments run short.
        return attributes;
    }
}
