/*
 * Describes a ticket: a quantity, barcodes, names keyed by string, policies made of descriptions,
 * and an optional calendar id. Absent values use Guava Optional rather than java.util.Optional, so
 * callers use that library's isPresent, get and or.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

public class Ticket {
    private final int quantity;

    private final List<Barcode> barcode;
    private final Map<String, Name> names;
    private final List<Policy> policies;

    private Optional<String> calendarId;

    public Ticket(int quantity, List<Barcode> barcode, Map<String, Name> names, List<Policy> policies, String calendarId) {
        this.quantity = quantity;
        this.barcode = barcode;
        this.names = names;
        this.policies = policies;

        // fromNullable turns a null calendar id into an absent Optional, so getCalendarId never
        // returns null for tickets built through this constructor.
        this.calendarId = Optional.fromNullable(calendarId);
    }

    public int getQuantity() {
        return quantity;
    }

    public List<Barcode> getBarcode() {
        return barcode;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    public Map<String, Name> getNames() {
        return names;
    }

    public Optional<String> getCalendarId() {
        return calendarId;
    }

    public static class Barcode {
        /**
         * No constructor or setter in this class assigns id, so it stays null unless set by
         * reflection.
         */
        private String id;

        private Optional<String> guestName;

        {
            // Starts guestName as absent so a Barcode created through its default constructor
            // reports no guest name instead of null.
            guestName = Optional.absent();
        }

        public String getId() {
            return id;
        }

        public Optional<String> getGuestName() {
            return guestName;
        }
    }

    public static class Policy {
        private final List<Description> descriptions;

        public Policy(List<Description> descriptions) {
            this.descriptions = descriptions;
        }

        public List<Description> getDescriptions() {
            return descriptions;
        }
    }

    public static class Description {
        private final String id;
        private final String text;

        /**
         * Held as given; passing null here would make getUsageType return null rather than an
         * absent Optional.
         */
        private final Optional<UsageType> usageType;

        public Description(String id, String text, Optional<UsageType> usageType) {
            this.id = id;
            this.text = text;
            this.usageType = usageType;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public Optional<UsageType> getUsageType() {
            return usageType;
        }
    }
}
