/*
 * Model of package admission entitlements: a list of PackageTickets, each with description,
 * status, barcode, end date, guest and a ticket code. The ticket code holds an id, a name, options
 * and an optional category. The list is bound to the JSON key "packageAdmissionEntitlements" and
 * read back through getEntries(). Every nested class except Option is an inner, non-static class,
 * so creating one with new needs an enclosing instance, as in data.new Guest(). EntitlementDTO
 * uses PackageTickets for its package list.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackageEntitlementData {

    /**
     * The annotation maps the JSON name to this differently named field, so renaming the field
     * does not change the key that is read.
     */
    @SerializedName("packageAdmissionEntitlements")
    private final List<PackageTickets> packageEntries;

    public PackageEntitlementData(List<PackageTickets> packageEntries) {
        this.packageEntries = packageEntries;
    }

    public List<PackageTickets> getEntries() {
        return packageEntries;
    }

    /**
     * Mutable ticket entry whose fields are all changed through setters.
     */
    public final class PackageTickets {

        /**
         * These Optional fields have no initialiser, so until a setter runs they hold null rather
         * than absent().
         */
        private Optional<String> ticketDescription;
        private Optional<String> ticketStatus;
        private PelretiaTicketCode pelretiaTicketCode;
        private String endDate;
        private Guest guest;
        private Optional<String> barCodeNumber;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Optional<String> getTicketDescription() {
            return ticketDescription;
        }

        public void setTicketDescription(Optional<String> ticketDescription) {
            this.ticketDescription = ticketDescription;
        }

        public Optional<String> getTicketStatus() {
            return ticketStatus;
        }

        public void setTicketStatus(Optional<String> ticketStatus) {
            this.ticketStatus = ticketStatus;
        }

        public PelretiaTicketCode getPelretiaTicketCode() {
            return pelretiaTicketCode;
        }

        public void setPelretiaTicketCode(PelretiaTicketCode pelretiaTicketCode) {
            this.pelretiaTicketCode = pelretiaTicketCode;
        }

        public Guest getGuest() {
            return guest;
        }

        public void setGuest(Guest guest) {
            this.guest = guest;
        }

        public Optional<String> getBarCodeNumber() {
            return barCodeNumber;
        }

        public void setBarCodeNumber(Optional<String> barCodeNumber) {
            this.barCodeNumber = barCodeNumber;
        }
    }

    /**
     * Holds only a category id, and TicketCategoryCode wraps it.
     */
    public class CategoryCode {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Static, unlike its siblings, so it can be created without an enclosing instance. Each option
     * type maps to a list of string values.
     */
    public static class Option {
        private String optionType;
        private List<String> optionValue;

        public String getOptionType() {
            return optionType;
        }

        public List<String> getOptionValue() {
            return optionValue;
        }
    }

    public class TicketCategoryCode {
        private CategoryCode category;

        public CategoryCode getCategory() {
            return category;
        }

        public void setCategory(CategoryCode category) {
            this.category = category;
        }
    }

    /**
     * Ticket code id, name and options. The category sits one level deeper, reached as
     * ticket.get().getCategory().getId().
     */
    public class PelretiaTicketCode {

        private String id;
        private String name;
        /**
         * There is no initialiser, so this is null rather than absent() until setTicket runs, and
         * options has no setter.
         */
        private Optional<TicketCategoryCode> ticket;
        private List<Option> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Optional<TicketCategoryCode> getTicket() {
            return ticket;
        }

        public void setTicket(Optional<TicketCategoryCode> ticket) {
            this.ticket = ticket;
        }

        public List<Option> getOptions() {
            return options;
        }
    }

    /**
     * Unlike the other guest models, this one stores its names as Optionals.
     */
    public class Guest {
        private List<GuestIdentifier> guestIdentifiers;
        private Optional<String> firstName;
        private Optional<String> lastName;

        /**
         * A new Guest starts with absent names and an empty, mutable identifier list, so its
         * getters do not return null.
         */
        public Guest() {
            firstName = Optional.absent();
            lastName = Optional.absent();
            guestIdentifiers = new ArrayList<>();
        }

        public List<GuestIdentifier> getGuestIdentifiers() {
            return guestIdentifiers;
        }

        public Optional<String> getFirstName() {
            return firstName;
        }

        public Optional<String> getLastName() {
            return lastName;
        }
    }

    /**
     * Read-only pair of an identifier type and its value.
     */
    public class GuestIdentifier {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

}
