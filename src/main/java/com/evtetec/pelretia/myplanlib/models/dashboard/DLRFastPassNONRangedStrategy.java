/*
 * Produces two label and value rows for the NON_RANGED display code: a valid-starting row and a
 * valid-through row, taken from the model's return start and end times. Unlike the arrival-window
 * strategies, it reads the return times rather than the start and end date-times, and formats them
 * with the formatter from Time's getLastUpdatedDateFormatter instead of DateTimeUtil, while
 * Context supplies the labels.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.support.util.StringUtility;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassNONRangedStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassNONRangedStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.NON_RANGED;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel model) {
        List<Map.Entry<String, String>> attrs = Lists.newArrayList();

        StringBuilder datesStringBuilder = new StringBuilder().append(StringUtility.getTodayOrTomorrowDate(model.getReturnStartDateTime(), time.getLastUpdatedDateFormatter(), context, time));
        if (!time.isSameDay(model.getReturnStartDateTime(), model.getReturnEndDateTime())) {
            datesStringBuilder.append(DateTimeUtil.getTimeSeparator(context)).append(StringUtility.getTodayOrTomorrowDate(model.getReturnEndDateTime(), time.getLastUpdatedDateFormatter(), context, time));
        }

        // The start row comes first; its value is the return start time passed through the
        // formatter from getLastUpdatedDateFormatter.
        attrs.add(Maps.immutableEntry(
            context.getString(R.string.fps_landing_start_date_valid_starting_label),
            time.getLastUpdatedDateFormatter().format(model.getReturnStartDateTime())));

        // The through row is always added, so the list ends with two entries, start then end.
        attrs.add(Maps.immutableEntry(
            context.getString(R.string.fps_landing_start_date_valid_through_label),
            time.getLastUpdatedDateFormatter().format(model.getReturnEndDateTime())));

        return attrs;
    }
}
