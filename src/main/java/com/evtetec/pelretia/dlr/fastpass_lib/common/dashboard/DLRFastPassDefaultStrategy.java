/*
 * Produces a one-row list that pairs the "valid starting" label with the item's start time. The
 * time is formatted by DateTimeUtil.formatDate12or24Hour, using the injected Context and Time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassDefaultStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassDefaultStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();
        // This shares its label with the first row of the AGR next-day strategy but formats with
        // formatDate12or24Hour rather than formatMonthDayHour. The two can therefore show
        // different text for the same start time.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_valid_starting_label), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getStartDateTime())));

        return attributes;
    }
}
