/*
 * Holds the fields shared by every entitlement kind and moves them between two forms: a Builder
 * that subclasses extend to collect values, and an Android Parcel. The builder constructor copies
 * the builder's fields and fills in a default status and detailed name. The Parcel constructor
 * reads the same fields back in exactly the order writeToParcel writes them. Subclasses call super
 * first on both paths and append their own fields after the base block. Identity rests on the type
 * each subclass reports plus the entitlement id, which equals and hashCode use.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements;

import android.os.Parcel;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.google.common.base.Optional;

/**
 * Fields are package-private, so subclasses in this package read them directly, as the calendar id
 * lookup does with entitlementId.
 */
public abstract class BaseEntitlement implements Entitlement {

    String entitlementId;
    String entitlementName;
    String guestId;
    String status;
    String detailedName;
    /**
     * Both constructors replace this default, and fromNullable turns a null sku into absent.
     */
    Optional<String> sku = Optional.absent();
    boolean isTransferable;
    boolean isDeletable;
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
    MyPlanCardStatus myPlanStatus;

	/**
	 * Copies every value straight from the builder, and only status and detailedName get
	 * fallbacks. For example, a builder with name "Day Pass", no detailed name and no status
	 * yields detailedName "Day Pass" and status "active".
	 */
	public BaseEntitlement(Builder builder) {
		this.entitlementId = builder.entitlementId;
		this.entitlementName = builder.entitlementName;
		this.guestId = builder.guestId;
		this.status = (builder.status != null) ? builder.status : "active";
		this.sku = Optional.fromNullable(builder.sku);
		// This must stay after the entitlementName assignment above, since it reads the field and
		// not the builder; if both names are null, detailedName stays null.
		this.detailedName = (builder.detailedName != null) ? builder.detailedName : entitlementName;
		this.isTransferable = builder.isTransferable;
		this.isDeletable = builder.isDeletable;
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
		this.myPlanStatus = builder.myPlanStatus;
	}

    /**
     * Reads the fields in the same sequence writeToParcel writes them, so changing either side
     * alone shifts every later field. No defaults are applied here, because the values come back
     * as they were written.
     */
    public BaseEntitlement(Parcel parcel) {
        this.entitlementId = parcel.readString();
        this.entitlementName = parcel.readString();
        this.guestId = parcel.readString();
        this.status = parcel.readString();
        this.detailedName = parcel.readString();
        // writeToParcel stores an absent sku as an empty string, so after a round trip sku is
        // present and holds that empty string; getSku returns the same result either way.
        this.sku = Optional.fromNullable(parcel.readString());
        this.isTransferable = parcel.readInt() != 0;
        this.isDeletable = parcel.readInt() != 0;
        this.isUpgradeable = parcel.readInt() != 0;
        this.passUpgradeTitle = parcel.readString();
        this.passUpgradeSubTitle = parcel.readString();
        this.passUpgradeButtonContent = parcel.readString();
        this.isFirstPassUpgrade = parcel.readInt() != 0;
        this.isTodayBlockout = parcel.readInt() != 0;
        this.isOrder = parcel.readInt() != 0;
        this.orderConfirmationNumber = parcel.readString();
        this.normalCalendarTitle = parcel.readString();
        this.normalCalendarContent = parcel.readString();
        // The card status travels as a Serializable, so this cast must match the type written last
        // in writeToParcel.
        this.myPlanStatus = (MyPlanCardStatus) parcel.readSerializable();
    }

    @Override
    public String getEntitlementId() {
        return entitlementId;
    }

    @Override
    public String getEntitlementName() {
        return entitlementName;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getSku() {
        // Turns an absent sku into an empty string instead of exposing the Optional.
        return sku.isPresent() ? sku.get() : "";
    }

    @Override
    public boolean isUpgradeable() {
        return isUpgradeable;
    }

    /**
     * The flag can change after construction, and the new value is included the next time the
     * object is written to a Parcel.
     */
    public void setFirstPassUpgrade(boolean isFirstUpgrade) {
        this.isFirstPassUpgrade = isFirstUpgrade;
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

    public boolean isTodayBlockout() {
        return isTodayBlockout;
    }

    @Override
    public boolean isOrder() {
        return isOrder;
    }

	public String getConfirmationNumber() {
		return orderConfirmationNumber;
	}

    public String getNormalCalendarTitle() {
        return normalCalendarTitle;
    }

    /**
     * True only when a title was supplied; subclasses with their own title field override this and
     * the getter.
     */
    public boolean isValidNormalCalendarTitle() {
        return normalCalendarTitle != null;
    }

    public boolean isValidNormalCalendarContent() {
        return normalCalendarContent != null;
    }

    public String getNormalCalendarContent() {
        return normalCalendarContent;
    }

    @Override
    public MyPlanCardStatus getMyPlanStatus() {
        return myPlanStatus;
    }

    /**
     * Two entitlements are equal when both extend this class, report the same getType() and hold
     * the same entitlementId, with two null ids counting as equal; every other field is ignored.
     * hashCode uses only the id, so equal objects always share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BaseEntitlement)) {
            return false;
        }

        BaseEntitlement baseEntitlement = (BaseEntitlement) o;

        if (!this.getType().equals(baseEntitlement.getType()))
            return false;
        if (entitlementId != null ? !entitlementId.equals(baseEntitlement.entitlementId) : baseEntitlement.entitlementId
            != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return entitlementId != null ? entitlementId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entitlementId);
        dest.writeString(entitlementName);
        dest.writeString(guestId);
        dest.writeString(status);
        dest.writeString(detailedName);
        dest.writeString(sku.isPresent() ? sku.get() : "");
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(isTransferable ? 1 : 0);
        dest.writeInt(isDeletable ? 1 : 0);
        dest.writeInt(isUpgradeable ? 1 : 0);
        dest.writeString(passUpgradeTitle);
        dest.writeString(passUpgradeSubTitle);
        dest.writeString(passUpgradeButtonContent);
        dest.writeInt(isFirstPassUpgrade ? 1 : 0);
        dest.writeInt(isTodayBlockout ? 1 : 0);
        dest.writeInt(isOrder ? 1 : 0);
        dest.writeString(orderConfirmationNumber);
        dest.writeString(normalCalendarTitle);
        dest.writeString(normalCalendarContent);
        dest.writeSerializable(myPlanStatus);
    }

	/**
	 * Collects values through chained setters that each return this; every subclass adds its own
	 * fields and implements build(), which passes the builder to the matching constructor.
	 */
	public abstract static class Builder {

		private String entitlementId;
		private String entitlementName;
		private String guestId;
		private String status;
		private String detailedName;
		private String sku;
		private boolean isTransferable;
		private boolean isDeletable;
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
		private MyPlanCardStatus myPlanStatus;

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
	    /**
	     * Leaving this null makes the built entitlement fall back to its entitlement name.
	     */
	    public Builder setDetailedName(String detailedName) {
	        this.detailedName = detailedName;
	        return this;
	    }
	    /**
	     * A null status, or never calling this, makes the built entitlement's status "active".
	     */
	    public Builder setStatus(String status) {
	        this.status = status;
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

	    public Builder setIsTodayBlockout(boolean todayBlockout) {
	        this.isTodayBlockout = todayBlockout;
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

        public Builder setMyPlanStatus(MyPlanCardStatus myPlanStatus) {
            this.myPlanStatus = myPlanStatus;
            return this;
        }
		
        public abstract Entitlement build();
	}
}
