/*
 * Builds one label and value row for the NON_SINGLE display code: a valid-on label paired with the
 * model's return start time, formatted by Time's short date formatter. The return end time is not
 * read, and Context is used only for the label.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy;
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
    public FpUiDisplayTimeStrategy getStrategyCode() {
        return FpUiDisplayTimeStrategy.NON_SINGLE;
    }

    @Override
    public List<Map.Entry<String, String>> getAttributes(DLRFastPassNonStandardPartyCardModel model) {
        List<Map.Entry<String, String>> attrs = Lists.newArrayList();

        // The list holds exactly one entry, and DateTimeUtil is not involved here, so the
        // formatting depends solely on getShortDateFormatter.
        attrs.add(Maps.immutableEntry(
            context.getString(R.string.my_plan_landing_start_date_valid_on_label),
            time.getShortDateFormatter().format(model.getReturnStartDateTime())));
        return attrs;
    }
}
