/*
 * Order-linking response that splits the party into eligible and non-eligible entries, plus
 * descriptions keyed by known ids. Each Party describes one ticket or pass: type, category,
 * selection flag, start and end date-times, available dates, visual id, order confirmation number
 * and an optional assigned guest. All values are filled externally, and lists are returned as
 * stored, null when absent.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class OrderLinkPartyResponse implements Serializable {


    private List<Party> eligible;

    private List<Party> nonEligible;

    /**
     * OrderPartyDescriptionsMap supplies a deserializer that keeps only ids listed in its
     * DescriptionsKey enum.
     */
    private OrderPartyDescriptionsMap descriptions;

    public List<Party> getEligible() {
        return eligible;
    }

    public List<Party> getNonEligible() {
        return nonEligible;
    }

    public OrderPartyDescriptionsMap getDescriptions() {
        return descriptions;
    }

    public static class Party implements Serializable {

        private TicketType ticketType;

        /**
         * Depending on how the reader is set up, this is resolved either through OrderCategory's
         * annotations or through OrderCategoryDeserializer, which turns unknown values into NONE.
         */
        private OrderCategory category;

        private boolean isSelected;

        private String startDateTime;

        private String endDateTime;

        /**
         * Dates and date-times are kept as the strings the service sends, and nothing here parses
         * them.
         */
        private List<String> availableDateList;

        private String visualId;

        /**
         * Starts absent rather than null, so callers can test presence without a null check.
         */
        private Optional<AssignedGuest> assignedGuest = Optional.absent();

        private String orderConfirmationNumber;

        public Optional<AssignedGuest> getAssignedGuest() {
            return assignedGuest;
        }

        public String getVisualId() {
            return visualId;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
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

        public String getOrderConfirmationNumber() {
            return orderConfirmationNumber;
        }

        public TicketType getTicketType() { return ticketType; }


    }



}
