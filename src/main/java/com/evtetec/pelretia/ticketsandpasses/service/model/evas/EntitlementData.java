/*
 * Describes one entitlement: product ids, a Status, renewal and upgrade flags, guest, owner and
 * date details, and ids for the order and government link. Most Optional fields start as absent,
 * so their getters return absent rather than null when unset; passRenewableProducts has no such
 * default. Apart from setAssignedGuest the class offers only getters. Its two derived checks,
 * isRedeemedTicket and isOrder, test whether visualId and orderConfirmationNumber are present and
 * do not look at the status.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model.Category;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class EntitlementData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Lifecycle states an entitlement reports; nothing in this class derives or checks a value of
     * it.
     */
    public enum Status {
        ACTIVE,
        REDEEMED,
        PENDING_PAYMENT,
        PENDING_TICKET,
        EXPIRED,
        FILTERED
    }

    private String productInstanceId;
    private String productTypeId;
    private boolean qoa;
    private Optional<String> defaultRenewableProductId = Optional.absent();
    private boolean renewable;
    private boolean upgradeable;
    private Optional<List<String>> renewalProductIds = Optional.absent();
    private Status status;
    private boolean passRenewable;
    private String sku;
    private Optional<String> visualId = Optional.absent();
    private Optional<String> startDateTime = Optional.absent();
    private Optional<String> endDateTime = Optional.absent();
    private Optional<String> validStartDate = Optional.absent();
    private Optional<String> validEndDate = Optional.absent();
    private Optional<String> primaryGuest = Optional.absent();
    private Optional<AssignedGuest> assignedGuest = Optional.absent();
    private Category category;
    private Optional<String> orderConfirmationNumber = Optional.absent();
    private Owner owner;
    private boolean governmentIdLinked;
    private Optional<String> governmentId = Optional.absent();
    private boolean facialOptIn;
    private boolean passActivated;
    /**
     * This field has no absent default, so getPassRenewableProducts returns null, not absent, when
     * it was never assigned; callers must check for null before calling isPresent.
     */
    private Optional<List<PassRenewableProducts>> passRenewableProducts;
    private Optional<String> alternativeProductTypeId = Optional.absent();

    public Optional<AssignedGuest> getAssignedGuest() {
        return assignedGuest;
    }

    public Optional<String> getVisualId() {
        return visualId;
    }

    public String getProductInstanceId() {
        return productInstanceId;
    }

    public Optional<String> getDefaultRenewableProductId() {
        return defaultRenewableProductId;
    }

    public Status getStatus() {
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

    public Owner getOwner() {
        return owner;
    }

    public boolean isRenewable() {
        return renewable;
    }

    public Optional<List<String>> getRenewalProductIds() {
        return renewalProductIds;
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

    public Optional<String> getEndDateTime() {
        return endDateTime;
    }

    public Optional<String> getStartDateTime() {
        return startDateTime;
    }

    public Optional<String> getOrderConfirmationNumber() {
        return orderConfirmationNumber;
    }

    public boolean isGovernmentIdLinked() {
        return governmentIdLinked;
    }

    /**
     * True whenever a visual id is present, whatever the status field holds; for example, an
     * entitlement with status ACTIVE and a visual id still counts as redeemed here.
     */
    public boolean isRedeemedTicket() {
        return visualId.isPresent();
    }

    /**
     * A null field and an absent one both give false; only a present confirmation number makes
     * this an order.
     */
    public boolean isOrder() {
        return orderConfirmationNumber != null ? orderConfirmationNumber.isPresent() : false;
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
     * The only setter; it replaces the guest wholesale, and passing null would make
     * getAssignedGuest return null instead of absent.
     */
    public void setAssignedGuest(Optional<AssignedGuest> assignedGuest) {
        this.assignedGuest = assignedGuest;
    }

    /**
     * Static accessor for the serialization version constant, which is 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
