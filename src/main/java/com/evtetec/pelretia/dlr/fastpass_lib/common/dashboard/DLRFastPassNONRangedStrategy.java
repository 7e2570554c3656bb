/*
 * Builds the label and value rows shown for a non-standard pass whose return window has a start
 * and an end, as one implementation of DLRFastPassNonStdStrategy. The injected Context supplies
 * the label strings and the injected Time supplies the formatter used for both dates. Rows from
 * this class and from the single-date strategy differ in count and in formatter.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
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
    public List<Map.Entry<String, String>> getAttributes(final DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        StringBuilder dateHeader = new StringBuilder();

        dateHeader.append(StringUtility.getTodayOrTomorrowDate(fastPassItem.getReturnStartDateTime(),
                time.getLastUpdatedDateFormatter(), context, time));

        if (!time.isSameDay(fastPassItem.getReturnStartDateTime(), fastPassItem.getReturnEndDateTime())) {
            dateHeader.append(DateTimeUtil.getTimeSeparator(context));
            dateHeader.append(StringUtility.getTodayOrTomorrowDate(fastPassItem.getReturnEndDateTime(),
                    time.getLastUpdatedDateFormatter(), context, time));
        }

        // The first row pairs the valid-starting label with the return start, formatted by the
        // last-updated formatter. The list keeps insertion order, so callers see the start row
        // before the end row.
        attributes.add(Maps.immutableEntry(context.getString(R.string
                .fps_landing_start_date_valid_starting_label), time.getLastUpdatedDateFormatter()
                .format(fastPassItem.getReturnStartDateTime())));

        // The second row is always added, even when start and end fall on the same day, so the
        // result always holds exactly two immutable entries.
        attributes.add(Maps.immutableEntry(context
                .getString(R.string.fps_landing_start_date_valid_through_label),
                time.getLastUpdatedDateFormatter().format(fastPassItem.getReturnEndDateTime())));

        return attributes;
    }
}
