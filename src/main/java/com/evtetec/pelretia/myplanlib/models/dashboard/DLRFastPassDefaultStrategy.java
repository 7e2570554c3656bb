/*
 * Produces a single label and value row for the DEFAULT display code: a valid-starting label
 * paired with the card model's start time. The label comes from Context, and the time is formatted
 * by DateTimeUtil using both Context and Time.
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

public class DLRFastPassDefaultStrategy implements DLRFastPassNonStdStrategy {
    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassDefaultStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.DEFAULT;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel model) {
        List<Map.Entry<String, String>> attrs = Lists.newArrayList();
        // Only getStartDateTime is read, and the end time and show time are ignored. The list is
        // mutable but its one entry is immutable.
        attrs.add(Maps.immutableEntry(
                context.getString(R.string.fps_landing_start_date_valid_starting_label),
                DateTimeUtil.formatDate12or24Hour(context, time, model.getStartDateTime())));
        return attrs;
    }
}
