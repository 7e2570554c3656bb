/*
 * Immutable record of one dated ticket: order number, product instance, status, exchange status,
 * sku and start and end times as strings, plus an optional visual id, guest and seat location. The
 * constructor accepts plain nullable values and wraps the optional ones in Guava Optional, so
 * readers test isPresent() instead of null. The other strings are stored as given and may be null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;

public class DatedTicket {

    /**
     * Only the five Optional fields are certain to be non-null after construction.
     */
    private final Optional<String> visualId;
    private final String orderConfirmationNumber;
    private final boolean governmentIdLinked;
    private final String productInstanceId;
    private final String status;
    private final String exchangeStatus;
    private final String sku;
    private final String startDateTime;
    private final String endDateTime;
    private final Optional<Guest> guest;
    private final Optional<String> sectionName;
    private final Optional<String> rowName;
    private final Optional<String> seatName;

    /**
     * The argument order differs from the field order, since section, row and seat come before
     * guest. All the strings share one type, so swapped arguments compile without error.
     */
    public DatedTicket(String visualId, String orderConfirmationNumber, boolean isGovIdLinked,
                       String productInstanceId, String status, String exchangeStatus,
                       String sku, String startDateTime, String endDateTime, String sectionName,
                       String rowName, String seatName, Guest guest) {
        // fromNullable turns null into absent(), while an empty string stays present.
        this.visualId = Optional.fromNullable(visualId);
        this.orderConfirmationNumber = orderConfirmationNumber;
        this.governmentIdLinked = isGovIdLinked;
        this.productInstanceId = productInstanceId;
        this.status = status;
        this.exchangeStatus = exchangeStatus;
        this.sku = sku;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.guest = Optional.fromNullable(guest);
        this.sectionName = Optional.fromNullable(sectionName);
        this.rowName = Optional.fromNullable(rowName);
        this.seatName = Optional.fromNullable(seatName);
    }

    public Optional<String> getVisualId() {
        return visualId;
    }

    public String getOrderConfirmationNumber() {
        return orderConfirmationNumber;
    }

    /**
     * Returns the isGovIdLinked constructor argument unchanged.
     */
    public boolean getGovernmentIdLinked() {
        return governmentIdLinked;
    }

    public Optional<Guest> getGuest() {
        return guest;
    }

    public String getProductInstanceId() {
        return productInstanceId;
    }

    public String getStatus() {
        return status;
    }

    public String getExchangeStatus() { return exchangeStatus; }

    public String getSku() {
        return sku;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public Optional<String> getSectionName() {
        return sectionName;
    }

    public Optional<String> getRowName() {
        return rowName;
    }

    public Optional<String> getSeatName() {
        return seatName;
    }

    /**
     * Minimal guest holder with a single name string, which may be null.
     */
    public static class Guest {
        private String guestName;

        public Guest(String guestName) {
            this.guestName = guestName;
        }

        public String getGuestName() {
            return guestName;
        }
    }
}
