/*
 * Builds the rows for a non-standard party card under the NOI_NO_SHOW_TIME display code: one
 * arrival-window row from the model's start and end times. It matches the first row of the
 * show-time variants but never reads the show time, so a model without one can pass through here.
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
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel model) {
        List<Map.Entry<String, String>> attrs = Lists.newArrayList();
        // The arrive-between template is filled by String.format with two formatted times, start
        // first and end second, and the list always ends up with exactly one entry.
        attrs.add(Maps.immutableEntry(
                context.getString(R.string.fp_review_and_confirm_arrival_time_label),
                String.format(context.getString(R.string.fastpass_detail_arrive_between),
                DateTimeUtil.formatDate12or24Hour(context, time, model.getStartDateTime()),
                DateTimeUtil.formatDate12or24Hour(context, time, model.getEndDateTime()))));
        return attrs;
    }
}
