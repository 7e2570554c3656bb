package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * This class represents an entitlement that belongs to a specific guest.
 * 
 */
public class StandardEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are final and set once. The PartyMember is held by reference, not copied.
     */
    private final String entitlementId;
    private final PartyMember partyMember;
    private final EntitlementStatus entitlementStatus;
    private final boolean canModify;
    private final boolean canCancel;

    /**
     * Standard Entitlement constructor.
     * @param entitlementId
     *            the id of the entitlement.
     * @param partyMember
     *            the party member associated to this entitlement.
     * @param entitlementStatus
     *            the status of the entitlement.
     * @param canModify
     *            flag to know if the entitlement can be modified.
     * @param canCancel
     *            flag to know if the entitlement can be canceled.
     */
    public StandardEntitlement(final String entitlementId,
                               final PartyMember partyMember,
                               final EntitlementStatus entitlementStatus,
                               final boolean canModify, final boolean canCancel) {
        // No null checks: a null id, party member or status is stored as given.
        this.entitlementId = entitlementId;
        this.partyMember = partyMember;
        this.entitlementStatus = entitlementStatus;
        this.canModify = canModify;
        this.canCancel = canCancel;
    }

    /**
     * Getter for the entitlementId field.
     * @return the entitlementId
     */
    public String getEntitlementId() {
        return entitlementId;
    }

    /**
     * Getter for PartyMember field.
     * @return the partyMember
     */
    public PartyMember getPartyMember() {
        return partyMember;
    }
    /**
     * Getter for the status field
     * @return the entitlement status
     */
    public EntitlementStatus getEntitlementStatus() {
        return entitlementStatus;
    }

    /**
     * Getter for canModify
     * @return if can modify
     */
    public boolean isCanModify() {
        // StandardParty counts an entitlement as usable only by its status being BOOKED or
        // IN_QUEUE. These flags play no part in that.
        return canModify;
    }

    /**
     * Getter for canCancel
     * @return if can cancel
     */
    public boolean isCanCancel() {
        return canCancel;
    }
}
