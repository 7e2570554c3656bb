/*
 * Defines the common Parcelable view of any linkable entitlement, with a Type that tells passes,
 * tickets, hard media and orders apart.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.os.Parcelable;

public interface LinkingEntitlement extends Parcelable {
    String getEntitlementId();
    String getEntitlementName();
    String getGuestId();
    String getCalendarId();
    Type getType();
    enum Type {
        LINKING_ANNUAL_PASS,
        LINKING_SEASONAL_PASS,
        LINKING_TICKET,
        LINKING_HARD_MEDIA,
        LINKING_ORDER;
        /**
         * True only for LINKING_TICKET; null gives false.
         */
        public static boolean isDateTicket(final Type type) {
            return (type != null) && LINKING_TICKET.equals(type);
        }
    }
}
