/*
 * Sends analytics for cancelling a FastPass booking, drawing every value from one party model and
 * formatting its start time with the shared Time helper. trackState reports the cancel screen with
 * a party size supplied by the caller. trackButtonClicked sends an action when cancel is pressed.
 * trackStateCancelSuccessful reports the confirmation screen with an extra cancel flag. All three
 * repeat the same date, time, name and facility fields.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MyPlanFastPassCancelEntitlementAnalyticsHelper {

    private AnalyticsHelper analyticsHelper;
    private Time time;
    /**
     * This party's start time, size, experience name and facility id feed every event; the
     * reference is fixed at construction.
     */
    private final DLRFastPassPartyModel partyModel;

    public MyPlanFastPassCancelEntitlementAnalyticsHelper(AnalyticsHelper analyticsHelper,
            Time time, DLRFastPassPartyModel partyModel) {
        this.analyticsHelper = analyticsHelper;
        this.time = time;
        this.partyModel = partyModel;
    }

    //When the cancel button is clicked.
    void trackButtonClicked() {
        time.getNowTrimed();

        // booking.date formats the trimmed start time as yyyy-MM-dd. booking.time formats the
        // untrimmed start time with the short two-digit-hour formatter and then passes it through
        // generateTimeString.
        Date startTime = time.trimTime(partyModel.getStartDateTime());

        SimpleDateFormat timeFormat = time.getShortTimeWith2HourDigitFormatter();

        SimpleDateFormat bookingDate = time.createFormatter("yyyy-MM-dd");

        // The default context map is extended in place with category, view type and booking fields
        // before the action is sent as FPDetail_CancelSelections.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "Plans");
        context.put("view.type", "Detail");
        // Party size here comes from the model, unlike trackState, which takes it as an argument.
        context.put("booking.partysize", String.valueOf(partyModel.getPartySize()));
        context.put("booking.date", bookingDate.format(startTime));
        context.put("booking.time", DLRFastPassAnalyticsConstants
                .generateTimeString(timeFormat.format(partyModel.getStartDateTime())));
        context.put("page.detailname", partyModel.getExperienceName());
        context.put("onesourceid", partyModel.getFacilityId());
        context.put("fp.type", "standard");
        analyticsHelper.trackAction("FPDetail_CancelSelections", context);
    }

    /**
     * The partySize argument feeds both the product string and booking.partysize, so it can differ
     * from the model's own size.
     */
    void trackState(final int partySize) {
        Date startTime = time.trimTime(partyModel.getStartDateTime());

        SimpleDateFormat bookingDate = time.createFormatter("yyyy-MM-dd");

        time.getNowTrimed();

        SimpleDateFormat timeFormat = time.getShortTimeWith2HourDigitFormatter();

        // The state is logged under the cancel page path together with this class's simple name, a
        // product string built from party size and facility id, and the FastPass store constant,
        // followed by the extra key/value entries.
        analyticsHelper.trackStateWithSTEM("tools/fastpass/myplans/cancel",
                getClass().getSimpleName(), DLRFastPassAnalyticsConstants
                        .getProductStringFastpassCancel(partySize, partyModel.getFacilityId()),
                DLRFastPassAnalyticsConstants.STORE_FASTPASS,
                Maps.immutableEntry("page.detailname",
                        partyModel.getExperienceName()),
                Maps.immutableEntry("booking.partysize",
                        String.valueOf(partySize)),
                Maps.immutableEntry("booking.date",
                        bookingDate.format(startTime)),
                Maps.immutableEntry("booking.time",
                        DLRFastPassAnalyticsConstants
                                .generateTimeString(timeFormat.format(partyModel.getStartDateTime()))),
                Maps.immutableEntry("fp.type",
                        "standard"),
                Maps.immutableEntry("onesourceid",
                        partyModel.getFacilityId()));
    }

    /**
     * Carries the same fields as trackState but under the confirmation path. Party size is taken
     * from the model, and fp.cancel set to "1" appears only in this event.
     */
    void trackStateCancelSuccessful() {
        Date startTime = time.trimTime(partyModel.getStartDateTime());

        SimpleDateFormat bookingDate = time.createFormatter("yyyy-MM-dd");

        time.getNowTrimed();

        SimpleDateFormat timeFormat = time.getShortTimeWith2HourDigitFormatter();

        analyticsHelper.trackStateWithSTEM("tools/fastpass/myplans/cancel/confirmation",
                getClass().getSimpleName(), DLRFastPassAnalyticsConstants
                        .getProductStringFastpassCancel(partyModel.getPartySize(), partyModel.getFacilityId()),
                DLRFastPassAnalyticsConstants.STORE_FASTPASS,
                Maps.immutableEntry("booking.partysize",
                        String.valueOf(partyModel.getPartySize())),
                Maps.immutableEntry("booking.date",
                        bookingDate.format(startTime)),
                Maps.immutableEntry("booking.time",
                        DLRFastPassAnalyticsConstants
                                .generateTimeString(timeFormat.format(partyModel.getStartDateTime()))),
                Maps.immutableEntry("page.detailname",
                        partyModel.getExperienceName()),
                Maps.immutableEntry("onesourceid",
                        partyModel.getFacilityId()),
                Maps.immutableEntry("fp.type",
                        "standard"),
                Maps.immutableEntry("fp.cancel",
                        "1"));
    }
}
