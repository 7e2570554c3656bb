/*
 * Holds one ticket or pass card item as an Android Parcelable. A Builder fills a small subset of
 * the fields, and a Parcel restores the full set through the protected constructor, which reads
 * values in exactly the order writeToParcel writes them. Order number and plan status are passed
 * to BaseModel, and getMyPlanStatus() comes back from there. A few derived checks combine the
 * stored flags and optionals to classify the item: isOrder, isPassOnlineActivation, isPassRenew
 * and getTnPProductTypeId. Of all the fields, only partySize can change after construction.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.AssignedGuest;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Category;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.EntitlementData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Owner;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.PassRenewableProducts;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.util.List;

public class CardItemTicketAndPass extends BaseModel {

    private Optional<AssignedGuest> assignedGuest = Optional.absent();

    private Optional<String> primaryGuest = Optional.absent();

    private Optional<String> defaultRenewableProductId = Optional.absent();

    private Optional<List<String>> renewalProductIds = Optional.absent();

    private Optional<String> visualId = Optional.absent();

    private Optional<String> orderConfirmationNumber = Optional.absent();

    private Category category;

    private Owner owner;

    private Optional<String> validStartDate = Optional.absent();

    private Optional<String> validEndDate = Optional.absent();

    private Optional<String> startDateTime = Optional.absent();

    private Optional<String> endDateTime = Optional.absent();

    private String sku;

    private boolean renewable;

    private boolean governmentIdLinked;

    private boolean upgradeable;

    private boolean qoa;

    private Optional<String> governmentId = Optional.absent();

    private boolean facialOptIn;

    private boolean passActivated;

    /**
     * Has no initializer, unlike the Optional fields above it, so it stays null for Builder-made
     * items and is set only from a Parcel. That is why isHasPassRenewableProducts checks it for
     * null before calling isPresent.
     */
    private Optional<List<PassRenewableProducts>> passRenewableProducts;

    private boolean passRenewable;

    private String productInstanceId;

    private String productTypeId;

    private String exchangeStatus;

    private String partySize;

    private Optional<String> alternativeProductTypeId = Optional.absent();
    /**
     * Like passRenewableProducts, this is null unless the object was read from a Parcel, so
     * getAddons can return null rather than an absent Optional.
     */
    private Optional<List<Addon>> addons;

    /**
     * Travels through the Parcel as its enum ordinal, so it decodes correctly only while the
     * reading side has the constants in the same order.
     */
    private EntitlementData.Status status;

    public Optional<AssignedGuest> getAssignedGuest() {
        return assignedGuest;
    }

    public Optional<String> getVisualId() {
        return visualId;
    }

    public String getProductInstanceId() {
        return productInstanceId;
    }

    public EntitlementData.Status getStatus() {
        return status;
    }

    public Optional<String> getPrimaryGuest() {
        return primaryGuest;
    }

    public String getProductTypeId() {
        return productTypeId;
    }


    public Category getCategory() {
        return category;
    }

    public Optional<String> getValidStartDate() {
        return validStartDate;
    }

    public Optional<String> getValidEndDate() {
        return validEndDate;
    }

    public String getSku() {
        return sku;
    }


    public Optional<String> getStartDateTime() {
        return startDateTime;
    }

    public Optional<String> getOrderConfirmationNumber() {
        return orderConfirmationNumber;
    }

    /**
     * The null check matters for Builder-made items, whose orderConfirmationNumber is null when
     * withOrderConfirmationNumber was never called. In that case, and in the absent case, the
     * result is false.
     */
    public boolean isOrder() {
        return orderConfirmationNumber != null && orderConfirmationNumber.isPresent();
    }

    public boolean isUpgradeable() {
        return upgradeable;
    }

    public boolean isQoa() {
        return qoa;
    }

    public Optional<String> getGovernmentId() {
        return governmentId;
    }

    public boolean isFacialOptIn() {
        return facialOptIn;
    }

    public boolean isPassActivated() {
        return passActivated;
    }

    public Optional<List<PassRenewableProducts>> getPassRenewableProducts() {
        return passRenewableProducts;
    }

    public boolean isPassRenewable() {
        return passRenewable;
    }

    public Optional<String> getAlternativeProductTypeId() {
        return alternativeProductTypeId;
    }

    /**
     * Prefers the alternative id whenever one is present and otherwise falls back to
     * productTypeId. For example, with alternative "B" present and productTypeId "A", the result
     * is "B"; with the alternative absent or null, it is "A".
     */
    public String getTnPProductTypeId() {

        if (alternativeProductTypeId != null && alternativeProductTypeId.isPresent()) {
            return alternativeProductTypeId.get();
        }
        return productTypeId;
    }

    /**
     * True only for a non-null, present, non-null list with at least one entry. A present but
     * empty list gives false.
     */
    public boolean isHasPassRenewableProducts() {
        return passRenewableProducts != null && passRenewableProducts.isPresent() && passRenewableProducts.get() != null && passRenewableProducts.get().size() > 0;
    }

    /**
     * Requires an order that is not yet activated and whose plan status is not PAST. It needs
     * isOrder() true while isPassRenew needs it false, so the two checks are never both true for
     * the same item.
     */
    public boolean isPassOnlineActivation() {
        return !isPassActivated() && isOrder() && getMyPlanStatus() != MyPlanCardStatus.PAST;
    }

    /**
     * True for a renewable pass with at least one renewal product that is not an order. An item
     * with all of these but a present confirmation number gives false.
     */
    public boolean isPassRenew() {
        return isPassRenewable() && isHasPassRenewableProducts() && !isOrder();
    }

    public Optional<List<Addon>> getAddons() {
        return addons;
    }

    /**
     * Lets Android rebuild instances from a Parcel by routing to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CardItemTicketAndPass> CREATOR = new Parcelable.Creator<CardItemTicketAndPass>() {
        public CardItemTicketAndPass createFromParcel(Parcel in) {
            return new CardItemTicketAndPass(in);
        }

        public CardItemTicketAndPass[] newArray(int targetSize) {
            return new CardItemTicketAndPass[targetSize];
        }
    };

    /**
     * Reads in lockstep with writeToParcel. super(in) must consume the base fields first, and
     * every later read must match the write at the same position and of the same kind. Inserting,
     * removing or reordering a field on only one side shifts every value after it. The casts on
     * readSerializable are unchecked, so a type mismatch shows up later as a ClassCastException
     * where the value is used.
     */
    protected CardItemTicketAndPass(Parcel in) {
        super(in);
        assignedGuest = (Optional<AssignedGuest>) in.readSerializable();
        category = (Category) in.readSerializable();
        owner = (Owner) in.readSerializable();
        primaryGuest = (Optional<String>) in.readSerializable();
        productInstanceId = in.readString();
        defaultRenewableProductId = (Optional<String>) in.readSerializable();
        productTypeId = in.readString();
        // -1 encodes a null status
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : EntitlementData.Status.values()[tmpStatus];
        this.renewable = in.readByte() != 0;
        validStartDate = (Optional<String>) in.readSerializable();
        validEndDate = (Optional<String>) in.readSerializable();
        renewalProductIds = (Optional<List<String>>) in.readSerializable();
        visualId = (Optional<String>) in.readSerializable();
        sku = in.readString();
        startDateTime = (Optional<String>) in.readSerializable();
        endDateTime = (Optional<String>) in.readSerializable();
        orderConfirmationNumber = (Optional<String>) in.readSerializable();
        governmentIdLinked = in.readByte() != 0;
        upgradeable = in.readByte() != 0;
        qoa = in.readByte() != 0;
        governmentId = (Optional<String>) in.readSerializable();
        facialOptIn = in.readByte() != 0;
        passActivated = in.readByte() != 0;
        passRenewableProducts = (Optional<List<PassRenewableProducts>>) in.readSerializable();
        passRenewable = in.readByte() != 0;
        alternativeProductTypeId = (Optional<String>) in.readSerializable();
        addons = (Optional<List<Addon>>) in.readSerializable();
        exchangeStatus = in.readString();
        partySize = in.readString();
    }

    /**
     * Copies only the builder's fields. The rest keep their initializers: absent Optionals, null
     * for owner, status, passRenewableProducts and addons, and false for every boolean flag.
     */
    public CardItemTicketAndPass(Builder builder) {
        super(builder.myPlanOrderNumber, builder.myPlanStatus);
        this.visualId = builder.visualId;
        this.orderConfirmationNumber = builder.orderConfirmationNumber;
        this.sku = builder.sku;
        this.productTypeId = builder.productTypeId;
        this.productInstanceId = builder.productInstanceId;
        this.category = builder.category;
        this.validStartDate = builder.validStartDate;
        this.validEndDate = builder.validEndDate;
        this.partySize = builder.partySize;
        this.exchangeStatus = builder.exchangeStatus;
        this.startDateTime = builder.startDateTime;
    }

    /**
     * Write order here defines the Parcel layout that the Parcel constructor reads back. The base
     * fields come first, then each field in a fixed sequence. status is written as -1 when null,
     * and each boolean is written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(assignedGuest);
        dest.writeSerializable(category);
        dest.writeSerializable(owner);
        dest.writeSerializable(primaryGuest);
        dest.writeString(productInstanceId);
        dest.writeSerializable(defaultRenewableProductId);
        dest.writeString(productTypeId);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeByte(this.renewable ? (byte) 1 : (byte) 0);
        dest.writeSerializable(validStartDate);
        dest.writeSerializable(validEndDate);
        dest.writeSerializable(renewalProductIds);
        dest.writeSerializable(visualId);
        dest.writeString(sku);
        dest.writeSerializable(startDateTime);
        dest.writeSerializable(endDateTime);
        dest.writeSerializable(orderConfirmationNumber);
        dest.writeByte(governmentIdLinked ? (byte) 1 : (byte) 0);
        dest.writeByte(upgradeable ? (byte) 1 : (byte) 0);
        dest.writeByte(qoa ? (byte) 1 : (byte) 0);
        dest.writeSerializable(governmentId);
        dest.writeByte(facialOptIn ? (byte) 1 : (byte) 0);
        dest.writeByte(passActivated ? (byte) 1 : (byte) 0);
        dest.writeSerializable(passRenewableProducts);
        dest.writeByte(passRenewable ? (byte) 1 : (byte) 0);
        dest.writeSerializable(alternativeProductTypeId);
        dest.writeSerializable(addons);
        dest.writeString(exchangeStatus);
        dest.writeString(partySize);
    }

    public String getExchangeStatus() {
        return exchangeStatus;
    }

    /**
     * Zero reports that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPartySize() {
        return partySize;
    }

    /**
     * Equal only when every listed field matches, plus the plan status from BaseModel. Fields not
     * in the chain, such as category, owner, productTypeId, governmentId, addons and partySize, do
     * not affect the result. The boolean flags are boxed and compared with Objects.equal, which
     * also treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardItemTicketAndPass that = (CardItemTicketAndPass) o;

        return !(!Objects.equal(visualId, that.visualId) || !Objects.equal(orderConfirmationNumber, that.orderConfirmationNumber)
                || !Objects.equal(sku, that.sku) || !Objects.equal(assignedGuest, that.assignedGuest)
                || !Objects.equal(upgradeable, that.upgradeable) || !Objects.equal(renewable, that.renewable)
                || !Objects.equal(passActivated, that.passActivated) || !Objects.equal(facialOptIn, that.facialOptIn)
                || !Objects.equal(passRenewable, that.passRenewable) || !Objects.equal(startDateTime, that.startDateTime)
                || !Objects.equal(endDateTime, that.endDateTime) || !Objects.equal(validStartDate, that.validStartDate)
                || !Objects.equal(validEndDate, that.validEndDate) || !Objects.equal(productInstanceId, that.productInstanceId)
                || !Objects.equal(primaryGuest, that.primaryGuest) || !Objects.equal(getMyPlanStatus(), that.getMyPlanStatus()));
    }

    /**
     * The only mutator, so partySize is the one value that can differ after construction.
     */
    public void setPartySize(String partySize) {
        this.partySize = partySize;
    }

    /**
     * Gathers the values for the CardItemTicketAndPass(Builder) constructor. Each with-method
     * returns this so that calls can be chained before build().
     */
    public static class Builder {
        private String myPlanOrderNumber;
        private MyPlanCardStatus myPlanStatus;
        /**
         * Unlike the date fields, this and orderConfirmationNumber have no default, so they reach
         * the item as null when their with-method is never called.
         */
        private Optional<String> visualId;
        private Optional<String> orderConfirmationNumber;
        private String sku;
        private String productTypeId;
        private String productInstanceId;
        private Category category;
        private Optional<String> validStartDate = Optional.absent();
        private Optional<String> validEndDate = Optional.absent();
        private String partySize;
        private String exchangeStatus;
        private Optional<String> startDateTime = Optional.absent();

        public Builder withMyPlanOrderNumber(String myPlanOrderNumber) {
            this.myPlanOrderNumber = myPlanOrderNumber;
            return this;
        }

        public Builder withMyPlanStatus(MyPlanCardStatus myPlanStatus) {
            this.myPlanStatus = myPlanStatus;
            return this;
        }

        public Builder withVisualId(Optional<String> visualId) {
            this.visualId = visualId;
            return this;
        }

        public Builder withOrderConfirmationNumber(Optional<String> orderConfirmationNumber) {
            this.orderConfirmationNumber = orderConfirmationNumber;
            return this;
        }

        public Builder withSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder withProductTypeId(String productTypeId) {
            this.productTypeId = productTypeId;
            return this;
        }

        public Builder withProductInstanceId(String productInstanceId) {
            this.productInstanceId = productInstanceId;
            return this;
        }

        public Builder withCategory(Category category) {
            this.category = category;
            return this;
        }

        public Builder withValidStartDate(Optional<String> validStartDate) {
            this.validStartDate = validStartDate;
            return this;
        }

        public Builder withValidEndDate(Optional<String> validEndDate) {
            this.validEndDate = validEndDate;
            return this;
        }

        public Builder withPartySize(String partySize) {
            this.partySize = partySize;
            return this;
        }

        public Builder withExchangeStatus(String exchangeStatus) {
            this.exchangeStatus = exchangeStatus;
            return this;
        }

        public Builder withStartDateTime(Optional<String> startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several items.
         */
        public CardItemTicketAndPass build() {
            return new CardItemTicketAndPass(this);
        }
    }
}
