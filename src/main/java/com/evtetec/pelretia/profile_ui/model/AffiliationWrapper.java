/*
 * Pairs one affiliation with one managed guest profile so both can be passed around as a single
 * value. Both fields are set only in the constructor and read back through getters, and neither is
 * checked for null.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;

/**
 * It's just a simple wrapper that combines a {@link Affiliations.Affiliation} and a {@link ManagedGuestAffiliation.ManagedGuestProfile}
 */
public class AffiliationWrapper {

  private Affiliations.Affiliation affiliation;
  private ManagedGuestAffiliation.ManagedGuestProfile guestProfile;

  public AffiliationWrapper(Affiliations.Affiliation affiliation, ManagedGuestAffiliation.ManagedGuestProfile guestProfile) {
    this.affiliation = affiliation;
    this.guestProfile = guestProfile;
  }

  public ManagedGuestAffiliation.ManagedGuestProfile getGuestProfile() {
    return guestProfile;
  }

  public Affiliations.Affiliation getAffiliation() {
    return affiliation;
  }
}
