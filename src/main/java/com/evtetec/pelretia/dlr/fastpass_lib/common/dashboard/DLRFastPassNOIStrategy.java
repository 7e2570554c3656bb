/*
 * Produces a single arrival-window row for a pass card. The row pairs the arrival-time label with
 * a localized "arrive between" text made from the item's start and end times. Each time is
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

public class DLRFastPassNOIStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassNOIStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        // Placeholders in the template are filled in argument order, start time first and end time
        // second. A template expecting more arguments than these two throws a
        // MissingFormatArgumentException, and any surplus argument is ignored.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fp_review_and_confirm_arrival_time_label)
                , String.format(context.getString(R.string.fastpass_detail_arrive_between), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getStartDateTime()), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getEndDateTime()))));

        return attributes;
    }
}
