/*
 * Sends analytics for cancelling one reserved party: a button-click action and two page states,
 * before and after a successful cancel. Each method derives the same booking fields from the party
 * model's start date-time and the current time: a window between the trimmed reservation date and
 * trimmed now, a yyyy-MM-dd date, and a formatted time string. The click action fills a default
 * context map, while the two states pass key-value entries to trackStateWithSTEM with a product
 * string built from party size and facility id. Nothing is cached, so every call reads the clock
 * and the model afresh.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.cancel_entitlement;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DLRFastPassCancelEntitlementAnalyticsHelper {

    /**
     * Receives every action and state sent from here; set once in the constructor.
     */
    private AnalyticsHelper analyticsHelper;
    /**
     * The reservation all three events describe; read again on each call, so changes to the model
     * show up in later events.
     */
    private final DLRFastPassPartyModel partyModel;
    /**
     * Gives the current date, date trimming and the formatters used for booking.date and
     * booking.time.
     */
    private Time time;

    /**
     * The three collaborators are stored as given and not checked here; a null one fails only once
     * a tracking method uses it.
     */
    public DLRFastPassCancelEntitlementAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time, DLRFastPassPartyModel partyModel) {
        this.analyticsHelper = analyticsHelper;
        this.time = time;
        this.partyModel = partyModel;
    }

    /**
     * Records the cancel button tap as action FPDetail_CancelSelections, with party size taken
     * from the model and fp.type fixed to standard.
     */
    void trackButtonClicked() {
        Date now = time.getNowTrimed();
        Date reservationDate = time.trimTime(partyModel.getStartDateTime());

        SimpleDateFormat timeFormat = time.getShortTimeWith2HourDigitFormatter();
        SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");

        // The default context is filled in place with the booking keys and then handed to
        // trackAction.
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "Plans");
        context.put("view.type", "Detail");
        context.put("booking.partysize", partyModel.getPartySize());
        context.put("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(reservationDate, now));
        context.put("booking.date", dateFormat.format(reservationDate));
        // booking.time is formatted from the untrimmed start date-time, not from reservationDate,
        // while booking.date above uses the trimmed date.
        context.put("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(timeFormat.format(partyModel.getStartDateTime())));
        context.put("page.detailname", partyModel.getExperienceName());
        context.put("onesourceid", partyModel.getFacilityId());
        context.put("fp.type", "standard");

        analyticsHelper.trackAction("FPDetail_CancelSelections", context);
    }

    /**
     * Records the cancel page state; party size comes from the caller, not the model, and feeds
     * both the product string and booking.partysize, so the two always carry the same number.
     */
    void trackState(int partySize) {

        Date reservationDate = time.trimTime(partyModel.getStartDateTime());
        SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
        Date now = time.getNowTrimed();
        SimpleDateFormat timeFormat = time.getShortTimeWith2HourDigitFormatter();

        analyticsHelper.trackStateWithSTEM("tools/fastpass/myplans/cancel",
                getClass().getSimpleName(),
                DLRFastPassAnalyticsConstants.getProductStringFastpassCancel(partySize, partyModel.getFacilityId()),
                DLRFastPassAnalyticsConstants.STORE_FASTPASS,
                Maps.immutableEntry("page.detailname", partyModel.getExperienceName()),
                Maps.immutableEntry("booking.partysize", String.valueOf(partySize)),
                Maps.immutableEntry("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(reservationDate, now)),
                Maps.immutableEntry("booking.date", dateFormat.format(reservationDate)),
                Maps.immutableEntry("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(timeFormat.format(partyModel.getStartDateTime()))),
                Maps.immutableEntry("fp.type", "standard"),
                Maps.immutableEntry("onesourceid", partyModel.getFacilityId()));
    }

    /**
     * Records the confirmation state after a cancel succeeds; unlike trackState it reads party
     * size from the model and adds fp.cancel set to 1.
     */
    void trackStateCancelSuccessful() {
        Date reservationDate = time.trimTime(partyModel.getStartDateTime());
        SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
        Date now = time.getNowTrimed();
        SimpleDateFormat timeFormat = time.getShortTimeWith2HourDigitFormatter();


        analyticsHelper.trackStateWithSTEM("tools/fastpass/myplans/cancel/confirmation",
                getClass().getSimpleName(),
                DLRFastPassAnalyticsConstants.getProductStringFastpassCancel(partyModel.getPartySize(), partyModel.getFacilityId()),
                DLRFastPassAnalyticsConstants.STORE_FASTPASS,
                Maps.immutableEntry("booking.partysize", String.valueOf(partyModel.getPartySize())),
                Maps.immutableEntry("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(reservationDate, now)),
                Maps.immutableEntry("booking.date", dateFormat.format(reservationDate)),
                Maps.immutableEntry("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(timeFormat.format(partyModel.getStartDateTime()))),
                Maps.immutableEntry("page.detailname", partyModel.getExperienceName()),
                Maps.immutableEntry("onesourceid", partyModel.getFacilityId()),
                Maps.immutableEntry("fp.type", "standard"),
                Maps.immutableEntry("fp.cancel", "1"));
    }
}
