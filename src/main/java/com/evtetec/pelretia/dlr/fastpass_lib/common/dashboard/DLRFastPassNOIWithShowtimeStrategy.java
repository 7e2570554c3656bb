/*
 * Produces two rows for a pass card with a show. The first is an arrival window from the item's
 * start and end times. The second is a "starts at" row for its show time. Every time is formatted
 * by DateTimeUtil.formatDate12or24Hour with the injected Context and Time.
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

public class DLRFastPassNOIWithShowtimeStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassNOIWithShowtimeStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        // This matches the arrival row of the arrival-only strategies: the start time fills the
        // template's first placeholder and the end time the second.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fp_review_and_confirm_arrival_time_label)
                , String.format(context.getString(R.string.fastpass_detail_arrive_between), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getStartDateTime()), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getEndDateTime()))));
        // The show time is unwrapped with get() without checking presence, so this strategy
        // depends on the item carrying a show time.
        attributes.add(Maps.immutableEntry(context.getString(R.string.fp_view_itinerary_starts_at), DateTimeUtil.formatDate12or24Hour(context, time, fastPassItem.getShowTime().get())));

        return attributes;
    }
}
