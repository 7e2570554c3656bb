/*
 * Holds the fields that ticket and pass entitlements share, and gives subclasses their getters,
 * equality and Parcel layout. A subclass Builder extends the abstract Builder here, and its build
 * produces the concrete entitlement by passing the builder up to this constructor, which fills
 * defaults for status and detailed name. For parceling, subclasses call this Parcel constructor
 * and writeToParcel before handling their own fields, so the base values sit at the front of the
 * parcel in a fixed order. Two entitlements are equal when they report the same type and the same
 * id.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.google.common.base.Optional;

public abstract class BaseEntitlement implements Entitlement {

    /**
     * These fields are package-private so subclasses in this package can read them directly, as
     * DatedTicketEntitlement does with entitlementId.
     */
    String entitlementId;
    String entitlementName;
    String guestId;
    String status;
    String detailedName;
    /**
     * Starts absent so an instance never holds a null Optional; both constructors replace it
     * through Optional.fromNullable.
     */
    Optional<String> sku = Optional.absent();
    boolean isTransferable;
    boolean isDeletable;
    TicketPassTabType ticketPassTabType;
    boolean isUpgradeable;
    String passUpgradeTitle;
    String passUpgradeSubTitle;
    String passUpgradeButtonContent;
    boolean isFirstPassUpgrade;
    boolean isTodayBlockout;
    boolean isOrder;
    String orderConfirmationNumber;
    String normalCalendarTitle;
    String normalCalendarContent;

    /**
     * The setters return the base Builder type, so in a chain the subclass-only setters must come
     * before any of these, or the result must be cast back to the subclass builder.
     */
    public abstract static class Builder {
        private String entitlementName;
        private String entitlementId;
        private String guestId;
        private String status;
        private String sku;
        private String detailedName;
        private boolean isTransferable;
        private boolean isDeletable;
        private TicketPassTabType ticketPassTabType;
        private boolean isUpgradeable;
        private String passUpgradeTitle;
        private String passUpgradeSubTitle;
        private String passUpgradeButtonContent;
        private boolean isFirstPassUpgrade;
        private boolean isTodayBlockout;
        private boolean isOrder;
        private String orderConfirmationNumber;
        private String normalCalendarTitle;
        private String normalCalendarContent;

        public Builder setEntitlementName(String entitlementName) {
            this.entitlementName = entitlementName;
            return this;
        }

        public Builder setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        public Builder setGuestId(String guestId) {
            this.guestId = guestId;
            return this;
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setDetailedName(String detailedName) {
            this.detailedName = detailedName;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setTicketPassTabType(TicketPassTabType ticketPassTabType) {
            this.ticketPassTabType = ticketPassTabType;
            return this;
        }

        public Builder setUpgradeable(boolean isUpgradeable) {
            this.isUpgradeable = isUpgradeable;
            return this;
        }

        public Builder setPassUpgradeTitle(String passUpgradeTitle) {
            this.passUpgradeTitle = passUpgradeTitle;
            return this;
        }

        public Builder setPassUpgradeSubTitle(String passUpgradeSubTitle) {
            this.passUpgradeSubTitle = passUpgradeSubTitle;
            return this;
        }

        public Builder setPassUpgradeButtonContent(String passUpgradeButtonContent) {
            this.passUpgradeButtonContent = passUpgradeButtonContent;
            return this;
        }

        public Builder setIsTodayBlockout(boolean isTodayBlockout) {
            this.isTodayBlockout = isTodayBlockout;
            return this;
        }

        public Builder setIsOrder(boolean isOrder) {
            this.isOrder = isOrder;
            return this;
        }

        public Builder setConfirmationNumber(String orderConfirmationNumber) {
            this.orderConfirmationNumber = orderConfirmationNumber;
            return this;
        }

        /**
         * Subclasses override this with a covariant return of their own entitlement type, as
         * DatedTicketEntitlement.Builder does.
         */
        public abstract Entitlement build();
    }

    public BaseEntitlement(Builder builder) {
        this.entitlementId = builder.entitlementId;
        this.entitlementName = builder.entitlementName;
        this.guestId = builder.guestId;
        // A status left unset on the builder becomes "active".
        this.status = null != builder.status ? builder.status : "active";
        // fromNullable turns a null builder sku into an absent value instead of wrapping null.
        this.sku = Optional.fromNullable(builder.sku);
        // This relies on entitlementName being assigned above: with no detailed name set, an
        // entitlement named Park Hopper also gets the detailed name Park Hopper.
        this.detailedName = null != builder.detailedName ? builder.detailedName : this.entitlementName;
        this.isTransferable = builder.isTransferable;
        this.isDeletable = builder.isDeletable;
        this.ticketPassTabType = builder.ticketPassTabType;
        this.isUpgradeable = builder.isUpgradeable;
        this.passUpgradeTitle = builder.passUpgradeTitle;
        this.passUpgradeSubTitle = builder.passUpgradeSubTitle;
        this.passUpgradeButtonContent = builder.passUpgradeButtonContent;
        this.isFirstPassUpgrade = builder.isFirstPassUpgrade;
        this.isTodayBlockout = builder.isTodayBlockout;
        this.isOrder = builder.isOrder;
        this.orderConfirmationNumber = builder.orderConfirmationNumber;
        this.normalCalendarTitle = builder.normalCalendarTitle;
        this.normalCalendarContent = builder.normalCalendarContent;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A new field must go at the same
     * position in both, and subclasses read their own fields only after this returns.
     */
    public BaseEntitlement(Parcel in) {
        entitlementId = in.readString();
        entitlementName = in.readString();
        guestId = in.readString();
        status = in.readString();
        detailedName = in.readString();
        // An absent sku was written as the empty string, so after a round trip it comes back
        // present but empty; getSku returns the empty string in either case.
        sku = Optional.fromNullable(in.readString());
        isTransferable = in.readInt() != 0;
        isDeletable = in.readInt() != 0;
        // The tab type travels as a Serializable and is cast back; a null tab type is written and
        // read back as null.
        ticketPassTabType = (TicketPassTabType) in.readSerializable();
        isUpgradeable = in.readInt() != 0;
        passUpgradeTitle = in.readString();
        passUpgradeSubTitle = in.readString();
        passUpgradeButtonContent = in.readString();
        isFirstPassUpgrade = in.readInt() != 0;
        isTodayBlockout = in.readInt() != 0;
        isOrder = in.readInt() != 0;
        orderConfirmationNumber = in.readString();
        normalCalendarTitle = in.readString();
        normalCalendarContent = in.readString();
    }

    @Override
    public String getEntitlementId() {
        return entitlementId;
    }

    @Override
    public String getEntitlementName() {
        return entitlementName;
    }

    @Override
    public String getGuestId() {
        return guestId;
    }

    public String getStatus() {
        return status;
    }

    public String getDetailedName() {
        return detailedName;
    }

    @Override
    public String getSku() {
        // Yields the empty string instead of null when no sku is set.
        return sku.isPresent() ? sku.get() : "";
    }

    @Override
    public TicketPassTabType getTicketPassTabType() {
        return ticketPassTabType;
    }

    @Override
    public boolean isTransferable() {
        return isTransferable;
    }

    @Override
    public boolean isUpgradeable() {
        return isUpgradeable;
    }

    public void setFirstPassUpgrade(boolean firstPassUpgrade) {
        isFirstPassUpgrade = firstPassUpgrade;
    }

    @Override
    public String getPassUpgradeTitle() {
        return passUpgradeTitle;
    }

    @Override
    public String getPassUpgradeSubTitle() {
        return passUpgradeSubTitle;
    }

    @Override
    public String getPassUpgradeButtonContent() {
        return passUpgradeButtonContent;
    }

    @Override
    public boolean isFirstPassUpgrade() {
        return isFirstPassUpgrade;
    }

    public boolean isTodayBlockout() {
        return isTodayBlockout;
    }

    @Override
    public boolean isOrder() {
        return isOrder;
    }

    @Override
    public String getConfirmationNumber() {
        return orderConfirmationNumber;
    }

    public String getNormalCalendarTitle() {
        return normalCalendarTitle;
    }

    /**
     * True for any non-null title, including an empty one.
     */
    public boolean isValidNormalCalendarTitle() {
        return null != normalCalendarTitle;
    }

    public boolean isValidNormalCalendarContent() {
        return null != normalCalendarContent;
    }

    public String getNormalCalendarContent() {
        return normalCalendarContent;
    }

    /**
     * Equality needs matching getType values and matching ids, and two null ids count as matching.
     * Other fields such as guest and status are ignored, so a refreshed copy of the same
     * entitlement compares equal to the old one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BaseEntitlement)) {
            return false;
        }

        BaseEntitlement that = (BaseEntitlement) o;
        // getType is defined per subclass and can depend on state. A DatedTicketEntitlement's type
        // changes with isOrder, so two objects with the same id but different types are unequal.
        if (!getType().equals(that.getType())) {
            return false;
        }

        if (entitlementId != null ? !entitlementId.equals(that.entitlementId) : that.entitlementId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps it consistent with equals because equal objects share
        // the id; a null id hashes to 0.
        return entitlementId != null ? entitlementId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(entitlementId);
        out.writeString(entitlementName);
        out.writeString(guestId);
        out.writeString(status);
        out.writeString(detailedName);
        String skuValue = sku.isPresent() ? sku.get() : "";
        out.writeString(skuValue);
        // Booleans are stored as 1 or 0 and read back as true for any nonzero int.
        out.writeInt(isTransferable? 1 : 0);
        out.writeInt(isDeletable ? 1 : 0);
        out.writeSerializable(ticketPassTabType);
        out.writeInt(isUpgradeable ? 1 : 0);
        out.writeString(passUpgradeTitle);
        out.writeString(passUpgradeSubTitle);
        out.writeString(passUpgradeButtonContent);
        out.writeInt(isFirstPassUpgrade ? 1 : 0);
        out.writeInt(isTodayBlockout ? 1 : 0);
        out.writeInt(isOrder ? 1 : 0);
        out.writeString(orderConfirmationNumber);
        out.writeString(normalCalendarTitle);
        out.writeString(normalCalendarContent);
    }
}
