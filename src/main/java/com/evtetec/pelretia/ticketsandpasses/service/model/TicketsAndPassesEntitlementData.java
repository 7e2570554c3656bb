/*
 * Models a list of ticket and pass entitlements, each a Tickets entry with barcode, type,
 * entitlement id, validity dates and nested objects for transferability, guest identifiers, days
 * remaining, usage, prices and product category. Most values are strings, including flags and day
 * counts, so callers parse them themselves. Some lists start as empty ArrayLists while other
 * nested references start null, so a reader walking deep paths such as product, ticket, category
 * and category id must check each hop.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicketsAndPassesEntitlementData {
    /**
     * Stores the caller's list reference as given; it is not copied.
     */
    private final List<Tickets> entries;

    public TicketsAndPassesEntitlementData(List<Tickets> entries) {
        this.entries = entries;
    }

    public List<Tickets> getEntries() {
        return entries;
    }

    public static final class Tickets {
        /**
         * Only ticketGuestType can be changed after construction here; the other fields have
         * getters alone and stay null unless set by reflection.
         */
        private String ticketGuestType;
        private String barCodeNumber;
        private String type;
        private String entitlementId;
        private String validityEndDate;
        private String validityStartDate;
        private DaysRemaining daysRemaining;
        private Transferable transferable;
        private Guest guest;
        private PelretiaTicketProduct pelretiaTicketProduct;
        private TicketProduct ticketProduct;

        public String getTicketGuestType() {
            return ticketGuestType;
        }

        public void setTicketGuestType(String ticketGuestType) {
            this.ticketGuestType = ticketGuestType;
        }

        public String getType() {
            return type;
        }

        public String getEntitlementId() {
            return entitlementId;
        }

        public String getValidityEndDate() {
            return validityEndDate;
        }

        public String getValidityStartDate() {
            return validityStartDate;
        }

        public Guest getGuest() {
            return guest;
        }

        public Transferable getTransferable() {
            return transferable;
        }

        public DaysRemaining getDaysRemaining() {
            return daysRemaining;
        }

        public PelretiaTicketProduct getPelretiaTicketProduct() {
            return pelretiaTicketProduct;
        }

        public String getBarCodeNumber() {
            return barCodeNumber;
        }

        public TicketProduct getTicketProduct() {
            return ticketProduct;
        }
    }

    public static class Transferable {
        /**
         * Kept as a string rather than a boolean, so comparisons must match the exact text
         * received.
         */
        private String isTransferable;

        public String getIsTransferable() {
            return isTransferable;
        }

        public void setIsTransferable(String isTransferable) {
            this.isTransferable = isTransferable;
        }
    }

    public static class Guest {
        /**
         * Starts empty so a Guest built through its default constructor returns an empty list
         * rather than null.
         */
        private List<GuestIdentifier> guestIdentifiers = new ArrayList<GuestIdentifier>();

        public List<GuestIdentifier> getGuestIdentifiers() {
            return guestIdentifiers;
        }
    }

    public static class GuestIdentifier {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static class DaysRemaining {
        /**
         * Starts empty for the same reason; each detail holds per-park info and the last usage
         * data.
         */
        private List<EntitlementDetail> entitlementDetails = new ArrayList<>();

        public List<EntitlementDetail> getEntitlementDetails() {
            return entitlementDetails;
        }
    }

    public static class EntitlementDetail {
        /**
         * The JSON key is capitalized ParkInfo, so Gson needs this annotation to map it onto the
         * lowercase field.
         */
        @SerializedName("ParkInfo")
        private List<ParkInfo> parkInfo = new ArrayList<ParkInfo>();
        private LastUsageData lastUsageData;

        public LastUsageData getLastUsageData() {
            return lastUsageData;
        }

        public List<ParkInfo> getParkInfo() {
            return parkInfo;
        }
    }

    public static class LastUsageData {
        private String lastUsageSite;
        private String lastUsageDate;

        public String getLastUsageSite() {
            return lastUsageSite;
        }

        public String getLastUsageDate() {
            return lastUsageDate;
        }
    }

    public static class ParkInfo {
        /**
         * Mapped from the capitalized JSON key; the day count stays a string, for example "3", and
         * is not parsed here.
         */
        @SerializedName("TotalNumberOfDaysRemaining")
        private String totalNumberOfDaysRemaining;

        public String getTotalNumberOfDaysRemaining() {
            return totalNumberOfDaysRemaining;
        }
    }

    /**
     * The path to a price code runs ticketProduct, ticket, prices, the price list, then atsCode on
     * each Price; every step can be null.
     */
    public static class TicketProduct {
        private TicketItem ticket;

        public TicketItem getTicket() {
            return ticket;
        }
    }

    public static class TicketItem {
        private Prices prices;

        public Prices getPrices() {
            return prices;
        }
    }

    public static class Prices {
        /**
         * Unlike the lists above, this one has no initializer and is null until set.
         */
        private List<Price> price;

        public List<Price> getPrice() {
            return price;
        }
    }

    public static class Price {
        private String atsCode;

        public String getAtsCode() {
            return atsCode;
        }
    }

    /**
     * Mutable via setters, so the name and ticket category can be set or replaced after
     * construction.
     */
    public static class PelretiaTicketProduct {
        private String name;
        private TicketCategory ticket;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TicketCategory getTicket() {
            return ticket;
        }

        public void setTicket(TicketCategory ticket) {
            this.ticket = ticket;
        }
    }

    public static class TicketCategory {
        private Category category;

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }
    }

    public static class Category {
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
    }
}
