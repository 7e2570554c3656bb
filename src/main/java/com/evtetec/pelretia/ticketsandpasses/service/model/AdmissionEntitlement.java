/*
 * Read-only model of an admission entitlement bound from JSON through Gson annotations. No class
 * here has a setter or a constructor that takes values. The getters return stored references
 * directly, so lists and nested objects are null when the source omits them. Nested static classes
 * mirror the nested objects: the product with options and category, the guest with identifiers,
 * remaining days per park type, a transfer flag and a product link.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdmissionEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    private PelretiaTicketProduct pelretiaTicketProduct;
    private Guest guest;
    private DaysRemaining daysRemaining;
    private String validityEndDate;
    private String entitlementId;
    private Links links;
    private Transferable transferable;
    private boolean renewable;

    public PelretiaTicketProduct getPelretiaTicketProduct() {
        return pelretiaTicketProduct;
    }

    public Guest getGuest() {
        return guest;
    }

    public DaysRemaining getDaysRemaining() {
        return daysRemaining;
    }

    public Links getLinks() {
        return links;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public Transferable getTransferable() {
        return transferable;
    }

    /**
     * Constants named in one word bind to JSON strings equal to their names. The three annotated
     * constants bind to spaced strings instead, so for example "THEME PARK" becomes THEME_PARK.
     */
    public enum ParkType {
        SPORTS,
        WDW,
        @SerializedName("THEME PARK") THEME_PARK,
        @SerializedName("WATER PARK") WATER_PARK,
        @SerializedName("SYSTEM INTERFACE") SYSTEM_INTERFACE
    }

    /**
     * Holds a list of EntitlementDetail, each of which lists remaining-day counts per park type.
     */
    public static class DaysRemaining implements Serializable {
        private List<EntitlementDetail> entitlementDetails;

        public List<EntitlementDetail> getEntitlementDetails() {
            return entitlementDetails;
        }
    }

    public static class EntitlementDetail implements Serializable {
        /**
         * The capitalised name matters, because without a naming policy Gson uses the field name
         * as the JSON key, so this reads "ParkInfo".
         */
        private List<Info> ParkInfo;

        public List<Info> getParkInfo() {
            return ParkInfo;
        }
    }

    public static class Option implements Serializable {
        private String optionType;
        private List<String> optionValue;

        public String getOptionType() {
            return optionType;
        }

        public List<String> getOptionValue() {
            return optionValue;
        }
    }

    public static class Category implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class Info implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("ParkType")
        private ParkType parkType;

        /**
         * Likewise the key read is "TotalNumberOfDaysRemaining". Because the field is a primitive
         * int, a missing key leaves 0, not null.
         */
        private int TotalNumberOfDaysRemaining;

        public int getTotalNumberOfDaysRemaining() {
            return TotalNumberOfDaysRemaining;
        }

        public ParkType getParkType() {
            return parkType;
        }

    }

    /**
     * Wraps the product link, and TicketProduct carries only its href string.
     */
    public static class Links implements Serializable {
        private TicketProduct ticketProduct;

        public TicketProduct getTicketProduct() {
            return ticketProduct;
        }
    }

    public static class TicketProduct implements Serializable {
        private String href;

        public String getHref() {
            return href;
        }
    }

    /**
     * Holds the guest's first and last name and a list of identifiers, each of which pairs a type
     * string with a value.
     */
    public static class Guest implements Serializable {
        private List<GuestIdentifier> guestIdentifiers;
        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public List<GuestIdentifier> getGuestIdentifiers() {
            return guestIdentifiers;
        }
    }

    public static class GuestIdentifier implements Serializable {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Transferable implements Serializable {

        /**
         * Read through isTransferable(), and it is false when not set.
         */
        private boolean isTransferable;

        public boolean isTransferable() {
            return isTransferable;
        }
    }

    /**
     * Holds the product name and id, its options (each a type with a list of values) and a
     * category that carries only an id.
     */
    public static class PelretiaTicketProduct implements Serializable {
        private String name;
        private String id;
        private List<Option> options;
        private Category category;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public List<Option> getOptions() {
            return options;
        }

        public Category getCategory() {
            return category;
        }
    }
}
