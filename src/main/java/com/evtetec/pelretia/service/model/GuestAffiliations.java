/*
 * Holds a guest's list of affiliations, each a sub-type and status pair, and answers whether any
 * of them marks the guest as an active partner. Nothing in this class assigns the list, so both
 * public methods guard against it being null rather than assuming it was filled.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GuestAffiliations implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String SUBTYPE_PARTNER = "PARTNER";
    private static final String STATUS_ACTIVE = "ACTIVE";
    private List<GuestAffiliation> affiliations;

    /**
     * Returns the stored list itself, not a copy, or an immutable empty list when the field is
     * null, so callers can iterate without a null check.
     */
    public List<GuestAffiliation> getGuestAffiliations() {
        List<GuestAffiliation> affiliationList;
        if (this.affiliations != null) {
            affiliationList = this.affiliations;
        } else {
            affiliationList = Collections.emptyList();
        }
        return affiliationList;
    }

    /**
     * True only when at least one entry has status exactly "ACTIVE" and sub-type exactly
     * "PARTNER"; the match is case-sensitive, and a null status or sub-type fails it because the
     * constant is the receiver of equals.
     */
    public boolean isMepPartner() {
        boolean isPartner = false;

        // A null or empty list skips the scan and leaves the result false.
        if (affiliations != null && !affiliations.isEmpty()) {
            isPartner = Iterables.any(affiliations, new Predicate<GuestAffiliation>() {
                @Override
                public boolean apply(GuestAffiliation affiliation) {
                    return STATUS_ACTIVE.equals(affiliation.getStatus())
                            && SUBTYPE_PARTNER.equals(affiliation.getSubType());
                }
            });
        }

        return isPartner;
    }

    /**
     * One affiliation entry with getters only; its two values are never assigned here.
     */
    public static class GuestAffiliation implements Serializable {

        private static final long serialVersionUID = 1L;
        private String subType;
        private String status;

        public String getSubType() {
            return subType;
        }

        public String getStatus() {
            return status;
        }
    }
}
