/*
 * Turns a resort reservation API item into a display plan: it joins area and location into one
 * string, reformats the check-in time from the service format to the short format, and counts the
 * guests.
 */
package com.evtetec.pelretia.fastpassui.commons.models.user_plans;

import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassResortReservationItem;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.google.common.base.Joiner;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public final class ResortReservationUserPlan extends UserPlan {

    private final int guestsNumber;

    private ResortReservationUserPlan(String title, String location, String time, int guestsNumber) {
        super(title, location, time);
        this.guestsNumber = guestsNumber;
    }

    public static ResortReservationUserPlan create(FastPassResortReservationItem fastPassResortReservationItem,
        Time time) {
        // Joiner without skipNulls throws NullPointerException on a null part, so area and
        // location must both be set; for example, area A and location B give "A, B".
        Joiner locationJoiner = Joiner.on(", ");
        String location = locationJoiner.join(fastPassResortReservationItem.getResortArea(),
            fastPassResortReservationItem.getLocation());
        String arrivalTime = fastPassResortReservationItem.getResortCheckinTime();
        String timeString;
        // Null or empty check-in text yields a null time without any parse attempt.
        if (!TextUtils.isEmpty(arrivalTime)) {
            try {
                Date date = time.getServiceTimeFormatter().parse(arrivalTime);
                timeString = time.getShortTimeFormatter().format(date);
            } catch (ParseException ignored) {
                // Unparseable check-in times are shown as received
                timeString = arrivalTime;
            }
        } else {
            timeString = null;
        }

        List<Friend> guests = fastPassResortReservationItem.getGuests();
        // A null guest list counts as zero guests.
        int guestsNumber = guests != null ? guests.size() : 0;
        return new ResortReservationUserPlan(fastPassResortReservationItem.getName(), location, timeString,
            guestsNumber);
    }

    public int getGuestsNumber() {
        return guestsNumber;
    }

    /**
     * Returns 10014, distinct from the 10016 of non-bookable plans.
     */
    @Override public int getViewType() {
        return 10014;
    }
}
