/*
 * Turns a non-standard party card model into two label and value rows for the DAS_SHOW_TIME
 * display code: an arrival window from the start and end times, then the show time. Context
 * supplies the label and template strings and, with Time, is passed to DateTimeUtil for each
 * formatted time.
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

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassDASWithShowtimeStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassDASWithShowtimeStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.DAS_SHOW_TIME;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel model) {
        List<Map.Entry<String, String>> attrs = Lists.newArrayList();

        // String.format fills the arrive-between template with the start time first and the end
        // time second.
        attrs.add(Maps.immutableEntry(
                context.getString(R.string.fp_review_and_confirm_arrival_time_label),
                String.format(context.getString(R.string.fastpass_detail_arrive_between),
                DateTimeUtil.formatDate12or24Hour(context, time, model.getStartDateTime()),
                DateTimeUtil.formatDate12or24Hour(context, time, model.getEndDateTime()))));

        // getShowTime() is unwrapped with get() and cast to Date, so this row needs the model to
        // hold a Date show time.
        attrs.add(Maps.immutableEntry(
                context.getString(R.string.fp_view_itinerary_starts_at),
                DateTimeUtil.formatDate12or24Hour(context, time, (Date) model.getShowTime().get())));
        return attrs;
    }
}
