/*
 * Serializable record tying an entitlement ID and status to one party member, with flags for
 * modify and cancel. Every field is final and set once in the constructor.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;

/**
 * Represents an entitlement held by a party member.
 */
public class StandardEntitlement implements Serializable {

  private static final long serialVersionUID = 1L;
  private final String entitlementId;
  /**
   * Serialized along with the entitlement, which relies on PartyMember implementing Serializable.
   */
  private final PartyMember partyMember;
  private final EntitlementStatus entitlementStatus;
  private final boolean canModify;
  private final boolean canCancel;

  public StandardEntitlement(String entitlementId, PartyMember partyMember, EntitlementStatus entitlementStatus,
      boolean canModify, boolean canCancel) {
    this.entitlementId = entitlementId;
    this.partyMember = partyMember;
    this.entitlementStatus = entitlementStatus;
    this.canModify = canModify;
    this.canCancel = canCancel;
  }

  public String getEntitlementId() {
    return entitlementId;
  }

  public EntitlementStatus getEntitlementStatus() {
    return entitlementStatus;
  }
}
