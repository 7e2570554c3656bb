/*
 * Builds the label/value rows a non-standard party card shows under the AGR_NEXT_DAY display
 * strategy. The rows are a valid-starting time taken from the card's start and a valid-through
 * value taken from its return end. The injected Context resolves the label strings and feeds the
 * formatters, while the injected Time supplies the date formatting. Both are held for the
 * strategy's lifetime and reused on each getAttributes call.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.support.util.StringUtility;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This strategy covers the Next Day AGR FP+ experiences.
 */
public class DLRFastPassAGRNextDayStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassAGRNextDayStrategy(final Context context, final Time time) {
        this.context = context;
        this.time = time;
    }

    /**
     * Identifies this strategy by AGR_NEXT_DAY; each of the other strategies here returns a
     * different code.
     */
    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.AGR_NEXT_DAY;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(final DLRFastPassNonStandardPartyCardModel partyCardModel) {
        // A new mutable list is returned on each call, each entry is an immutable label/value pair
        // from Maps.immutableEntry, and entries keep the order in which they were added.
        final List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        final StringBuilder startDateVisitDay = new StringBuilder();
        startDateVisitDay.append(StringUtility.getTodayOrTomorrowDate(partyCardModel.getStartDateTime(), time
                .getLastUpdatedDateFormatter(), context, time));

        if (!time.isSameDay(partyCardModel.getStartDateTime(), partyCardModel.getReturnEndDateTime())) {
            startDateVisitDay.append(DateTimeUtil.getTimeSeparator(context));
            startDateVisitDay.append(StringUtility.getTodayOrTomorrowDate(partyCardModel.getReturnEndDateTime(), time
                    .getLastUpdatedDateFormatter(), context, time));
        }

        //Return date starts at
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_valid_starting_label),
                SHDRFastPassCommonFunctions.formatMonthDayHour(context, time, partyCardModel.getStartDateTime())));

        //Return date is valid through
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_valid_through_label),
                time.getLastUpdatedDateFormatter().format(partyCardModel.getReturnEndDateTime())));

        // Holds exactly two entries: valid-starting first, from formatMonthDayHour on the start,
        // then valid-through, the return end passed through the formatter from
        // time.getLastUpdatedDateFormatter() rather than formatMonthDayHour.
        return attributes;
    }
}
