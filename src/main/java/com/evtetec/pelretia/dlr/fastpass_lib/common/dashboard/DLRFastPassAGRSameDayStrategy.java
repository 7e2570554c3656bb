/*
 * Produces a one-row list for a pass card valid on a single day. The row pairs the "valid on"
 * label with the item's start time, formatted by DLRFastPassCommonFunctions.formatMonthDayHour
 * using the injected Context and Time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassAGRSameDayStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassAGRSameDayStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();
        // Only the start time is read, so the item's end or return times never change this row.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_valid_on_label), DLRFastPassCommonFunctions.formatMonthDayHour(context, time, fastPassItem.getStartDateTime())));

        // A new list is returned per call, so callers can extend it freely.
        return attributes;
    }
}
