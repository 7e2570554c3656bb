/*
 * Builds the label/value rows for a pass card that is valid from a start time through a return end
 * time. getAttributes reads both times from the item and uses the injected Context for string
 * resources and the injected Time for formatting. It returns a new two-entry list: a "valid
 * starting" row followed by a "valid through" row.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.support.util.StringUtility;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassAGRNextDayStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassAGRNextDayStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();
        StringBuilder dateHeader = new StringBuilder();
        dateHeader.append(StringUtility.getTodayOrTomorrowDate(fastPassItem.getStartDateTime(), time.getLastUpdatedDateFormatter(), context, time));

        if (!time.isSameDay(fastPassItem.getStartDateTime(), fastPassItem.getReturnEndDateTime())) {
            dateHeader.append(DateTimeUtil.getTimeSeparator(context));
            dateHeader.append(StringUtility.getTodayOrTomorrowDate(fastPassItem.getReturnEndDateTime(), time.getLastUpdatedDateFormatter(), context, time));
        }

        // The start value goes through formatMonthDayHour, so it carries month, day and hour. The
        // through value below instead uses the last-updated date formatter directly, so it follows
        // that formatter's pattern.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_valid_starting_label), DLRFastPassCommonFunctions.formatMonthDayHour(context, time, fastPassItem.getStartDateTime())));
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_valid_through_label), time.getLastUpdatedDateFormatter().format(fastPassItem.getReturnEndDateTime())));

        // A fresh mutable list is built on each call, so a caller may add rows without affecting
        // other calls.
        return attributes;
    }
}
