/*
 * Builds the single return-time row a non-standard party card shows under DAS_NO_SHOW_TIME,
 * rendering the card's start time in 12- or 24-hour form through DateTimeUtil. The injected
 * Context resolves the label, and both Context and Time are passed to the formatter on each call.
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

/**
 * This strategy covers the DAS experiences.
 */
public class DLRFastPassDASStrategy implements DLRFastPassNonStdStrategy {

    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassDASStrategy(final Context context, final Time time) {
        this.context = context;
        this.time = time;
    }

    /**
     * Identifies this strategy by DAS_NO_SHOW_TIME, distinct from the other strategy codes here.
     */
    @Override
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(final DLRFastPassNonStandardPartyCardModel partyCardModel) {
        final List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        // Return Time
        attributes.add(Maps.immutableEntry(context.getString(R.string.fps_landing_start_date_return_label),
                DateTimeUtil.formatDate12or24Hour(context, time, partyCardModel.getStartDateTime())));

        // Always one entry holding only the start time; the card's end time is not used here.
        return attributes;
    }
}
