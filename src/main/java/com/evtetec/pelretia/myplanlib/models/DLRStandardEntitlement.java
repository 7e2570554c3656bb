/*
 * Extends the standard entitlement with a flag telling whether it can be redeemed, and passes
 * every other argument through to the parent constructor.
 */
package com.evtetec.pelretia.myplanlib.models;

public class DLRStandardEntitlement extends StandardEntitlement {
  private boolean canRedeem;

  public DLRStandardEntitlement(String viewImgUrl, PartyMember partyMember, EntitlementStatus status, boolean isModified, boolean isRemoved, boolean canRedeem) {
    super(viewImgUrl, partyMember, status, isModified, isRemoved);
    this.canRedeem=canRedeem;
  }

  public boolean canRedeem() {
    return canRedeem;
  }
}
