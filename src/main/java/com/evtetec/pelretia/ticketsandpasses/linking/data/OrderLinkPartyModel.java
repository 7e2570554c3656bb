/*
 * Row model for one party ticket inside an order. It carries an optional assigned guest, visual
 * id, raw start and end date strings, category, available dates, the order's confirmation number,
 * the ticket type and a DCS flag. Builder fixes most fields. Selection, enabled state, order party
 * size and view type can change later through chained setters. getStartDateTime and getEndDateTime
 * parse the raw string with a pattern chosen by the DCS flag and reformat it with the
 * valid_end_date_format string resource, read through the supplied Context and Time. Equality uses
 * only the visual id and category.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.content.Context;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.TicketType;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderLinkPartyModel implements RecyclerViewType {

    /**
     * Null unless the Builder was given an Optional through withAssignedGuest.
     */
    private Optional<AssignedGuest> assignedGuest;
    private String visualId;
    private String startDateTime;
    private String endDateTime;
    private OrderCategory category;
    private List<String> availableDateList;
    private boolean isSelected;
    private boolean isEnabled;
    private String orderConfirmationNumber;
    private TicketType ticketType;
    private boolean isDCS;
    private int orderPartySize;

    /**
     * Public and mutable, so it can be changed directly as well as through setViewType; it starts
     * at 19998 because the Builder never sets it.
     */
    public int viewType = 19998;

    /**
     * orderPartySize is not copied because the Builder has no such field; it stays 0 until
     * setOrderPartySize is called.
     */
    private OrderLinkPartyModel(final Builder builder) {
        assignedGuest = builder.assignedGuest;
        visualId = builder.visualId;
        startDateTime = builder.startDateTime;
        endDateTime = builder.endDateTime;
        category = builder.category;
        availableDateList = builder.availableDateList;
        isSelected = builder.isSelected;
        isEnabled = builder.isEnabled;
        orderConfirmationNumber = builder.orderConfirmationNumber;
        ticketType = builder.ticketType;
        isDCS = builder.isDCS;
    }

    public Optional<AssignedGuest> getAssignedGuest() {
        // Calls or on the stored Optional, so withAssignedGuest must have been given a non-null
        // Optional; an absent value comes back as absent.
        return assignedGuest.or(Optional.<AssignedGuest>absent());
    }

    public String getVisualId() {
        return visualId;
    }

    public String getStartDateTime(final Context context, final Time time) {
        // Trims the raw string before parsing and the formatted text afterwards; startDateTime
        // must have been set, since trim is called on it directly.
        return getFormatDate(context, time, startDateTime.trim()).trim();
    }

    public String getEndDateTime(final Context context, final Time time) {
        // Works like getStartDateTime on the end string, which must likewise have been set.
        return getFormatDate(context, time, endDateTime.trim()).trim();
    }

    public OrderCategory getCategory() {
        return category;
    }

    public List<String> getAvailableDateList() {
        return availableDateList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public String getOrderConfirmationNumber() {
        return orderConfirmationNumber;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    public int getOrderPartySize() {
        return orderPartySize;
    }

    public OrderLinkPartyModel setViewType(final int viewType) {
        this.viewType = viewType;
        return this;
    }

    public OrderLinkPartyModel setSelected(final boolean selected) {
        isSelected = selected;
        return this;
    }

    public OrderLinkPartyModel setEnabled(final boolean enabled) {
        isEnabled = enabled;
        return this;
    }

    public OrderLinkPartyModel setOrderPartySize(final int orderPartySize) {
        this.orderPartySize = orderPartySize;
        return this;
    }

    /**
     * Parses a raw date string and reformats it for display, using the current time as the
     * fallback.
     */
    private String getFormatDate(final Context context, final Time time, final String date){
        SimpleDateFormat formatter;

        // now starts as the trimmed current time and is the fallback: if parsing throws, this
        // value is what gets formatted and returned.
        Date now = time.getNowTrimed();

        try {

            // DCS rows carry dates in the fixed yyyy-MM-dd HH:mm:ss pattern; all other rows are
            // parsed with the dining reservation formatter from Time.
            if (isDCS) {
                formatter = time.createFormatter("yyyy-MM-dd HH:mm:ss");
                now = formatter.parse(date);
            } else {
                now = time.getDiningReservationTimeFormatter().parse(date);
            }
        } catch (ParseException e) {
            // The parse error is passed to ExceptionHandler and not rethrown, so the method still
            // returns a formatted string built from the fallback time.
            ExceptionHandler.parse(e).handleException();
        }

        // The output pattern is read from resources on every call, and a new formatter is created
        // each time.
        formatter = time.createFormatter(context.getResources().getString(R.string.valid_end_date_format));

        return formatter.format(now);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrderLinkPartyModel that = (OrderLinkPartyModel) o;

        // Only visual id and category count; guest, dates, selection, enabled state and party size
        // are ignored.
        return Objects.equal(visualId, that.visualId) &&
                Objects.equal(category, that.category);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares.
        return Objects.hashCode(visualId, category);
    }

    public static final class Builder {
        private Optional<AssignedGuest> assignedGuest;
        private String visualId;
        private String startDateTime;
        private String endDateTime;
        private OrderCategory category;
        private List<String> availableDateList;
        private boolean isSelected = false;
        /**
         * Every built model starts enabled; only setEnabled changes that later.
         */
        private boolean isEnabled = true;
        private String orderConfirmationNumber;
        private TicketType ticketType;
        /**
         * False by default, so dates use the dining reservation formatter unless withIsDCS(true)
         * is called.
         */
        private boolean isDCS;

        public Builder withAssignedGuest(final Optional<AssignedGuest> assignedGuest) {
            this.assignedGuest = assignedGuest;
            return this;
        }

        public Builder withVisualId(final String visualId) {
            this.visualId = visualId;
            return this;
        }

        public Builder withStartDateTime(final String startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        public Builder withEndDateTime(final String endDateTime) {
            this.endDateTime = endDateTime;
            return this;
        }

        public Builder withCategory(final OrderCategory category) {
            this.category = category;
            return this;
        }

        public Builder withAvailableDateList(final List<String> availableDateList) {
            this.availableDateList = availableDateList;
            return this;
        }

        public Builder withIsSelected(final boolean isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public Builder withOrderConfirmationNumber(final String orderConfirmationNumber) {
            this.orderConfirmationNumber = orderConfirmationNumber;
            return this;
        }

        public Builder withTicketType(final TicketType ticketType) {
            this.ticketType = ticketType;
            return this;
        }

        public Builder withIsDCS(final boolean isDCS) {
            this.isDCS = isDCS;
            return this;
        }

        public OrderLinkPartyModel build() {
            return new OrderLinkPartyModel(this);
        }
    }
}
