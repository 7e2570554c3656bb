/*
 * Produces a one-row list that pairs the return label with the item's start time. The time is
 * formatted in 12- or 24-hour style by DateTimeUtil, using the injected Context and Time.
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

public class DLRFastPassDASStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassDASStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();
        // Only the start time feeds this row, and it goes through formatDate12or24Hour rather than
        // the month-day-hour helper, so it can read differently from the AGR cards for the same
        // time.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_return_label), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getStartDateTime())));

        return attributes;
    }
}
