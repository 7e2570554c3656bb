/*
 * Builds the single row shown for a non-standard pass that is valid on one day: the valid-on label
 * paired with the return start date. It implements DLRFastPassNonStdStrategy alongside the ranged
 * strategy, using the injected Context for the label and the injected Time for formatting.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassNONSingleStrategy implements DLRFastPassNonStdStrategy {
    private final Context context;
    private final Time time;

    @Inject
    public DLRFastPassNONSingleStrategy(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(final DLRFastPassNonStandardPartyCardModel fastPassItem) {
        List<Map.Entry<String, String>> attributes = Lists.newArrayList();

        // Only the start date is read, and it is formatted with the short date formatter rather
        // than the last-updated formatter that the ranged strategy uses.
        attributes.add(Maps.immutableEntry(context
                .getString(R.string.fps_landing_start_date_valid_on_label),
                time.getShortDateFormatter().format(fastPassItem.getReturnStartDateTime())));

        return attributes;
    }
}
