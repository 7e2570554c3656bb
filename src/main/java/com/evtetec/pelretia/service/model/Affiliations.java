/*
 * Holds a list of pass and membership records, read from the JSON key "entries", with helpers to
 * filter them by type and to sort them. Each Affiliation exposes its stored flags and strings plus
 * derived checks on passName and affiliationType. Sorting goes through static comparators that
 * turn the type string into the AffiliationType enum, so records follow the enum's declaration
 * order, and passholder records are further ordered by pass name.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Affiliations implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Affiliation implements Serializable {

        private static final long serialVersionUID = -4789464594351153632L;

        private String level;
        private String affiliationType;
        private boolean charter;
        private boolean claimed;
        private boolean validated;
        private boolean renewable;
        private boolean expired;
        private String barCode;
        private String entitlementId;
        private String origin;
        private String validityEndDate;
        private String passType;
        private String passName;
        private String memberClubId;
        private String magneticCode;
        private String clubId;
        private boolean personal;
        private List<String> sites;

        /**
         * Each constant's value equals its name, so the same type string works both in getValue
         * comparisons and with valueOf in the comparators.
         */
        public enum AffiliationType {
            BAJA_RESIDENT("BAJA_RESIDENT"),
            CAL_RESIDENT("CAL_RESIDENT"),
            FL_RESIDENT("FL_RESIDENT"),
            SOCAL_RESIDENT("SOCAL_RESIDENT"),
            NOCAL_RESIDENT("NOCAL_RESIDENT"),
            TX_RESIDENT("TX_RESIDENT"),
            CANADA_RESIDENT("CANADA_RESIDENT"),
            CASTAWAYCLUB("CASTAWAYCLUB"),
            PASSHOLDER("PASSHOLDER"),
            DVC("DVC"),
            MAIN_ENTRANCE_PASS("MAIN_ENTRANCE_PASS");

            private final String value;

            private AffiliationType(final String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

        }

        public String getAffiliationType() {
            return affiliationType;
        }

        public String getValidityEndDate() {
            return validityEndDate;
        }

        public String getPassName() {
            return passName;
        }

        public String getBarCode() {
            return barCode;
        }

        public String getPassType() {
            return passType;
        }

        public String getMagneticCode() {
            return magneticCode;
        }

        public String getOrigin() {
            return origin;
        }

        public boolean isExpired() {
            return expired;
        }

        public boolean isCharter() {
            return charter;
        }

        public boolean isPersonal() {
            return personal;
        }

        public boolean isClaimed() {
            return claimed;
        }

        public boolean isValidated() {
            return validated;
        }

        public boolean isRenewable() {
            return renewable;
        }

        /**
         * Case-sensitive substring test: "Gold Premium Pass" matches, "premium" does not, and a
         * null passName gives false.
         */
        public boolean isPremium() {
            return passName != null && passName.indexOf("Premium") >= 0;
        }

        public boolean isDvc() {
            // equalsIgnoreCase called on the constant handles a null passName by returning false;
            // the next three checks work the same way.
            if ("Disney Annual Pass - DVC".equalsIgnoreCase(passName)) {
                return true;
            }
            return false;
        }

        public boolean isFloridaResidentAnnual() {
            if ("Disney Annual Pass - Florida Resident".equalsIgnoreCase(passName)) {
                return true;
            }
            return false;
        }

        public boolean isCaliforniaResidentAnnual() {
            if ("California Select Annual Passport".equalsIgnoreCase(passName)) {
                return true;
            }
            return false;
        }

        public boolean isSouthernCaliforniaResidentAnnual() {
            if ("Southern California Select Annual Passport".equalsIgnoreCase(passName)) {
                return true;
            }
            return false;
        }

        public boolean isGeographicAffiliation() {
            // True for the seven resident types only; CASTAWAYCLUB, PASSHOLDER, DVC,
            // MAIN_ENTRANCE_PASS and a null type give false, and the match is case-sensitive.
            return affiliationType != null && (affiliationType.equals(AffiliationType.FL_RESIDENT.getValue()) || affiliationType
                    .equals(AffiliationType.CAL_RESIDENT.getValue()) || affiliationType.equals(AffiliationType.SOCAL_RESIDENT
                    .getValue()) || affiliationType.equals(AffiliationType.NOCAL_RESIDENT.getValue()) || affiliationType
                    .equals(AffiliationType.TX_RESIDENT.getValue()) || affiliationType.equals(AffiliationType.BAJA_RESIDENT
                    .getValue()) || affiliationType.equals(AffiliationType.CANADA_RESIDENT.getValue()));
        }

        public String getEntitlementId() {
            return entitlementId;
        }

        public List<String> getSites() {
            return sites;
        }

        public String getClubId() {
            return clubId;
        }

        public String getLevel() {
            return level;
        }

        public String getMemberClubId() {
            return memberClubId;
        }

    }

    /**
     * Gson fills this from the JSON key "entries"; it may stay null, which getAffiliationsList
     * hides from callers.
     */
    @SerializedName("entries")
    private List<Affiliation> affiliationsList;

    public List<Affiliation> getAffiliationsList() {
        if (affiliationsList != null) {
            return affiliationsList;
        } else {
            // Returns the shared immutable empty list when nothing was set, so callers never see
            // null but cannot add to that result.
            return Collections.<Affiliation> emptyList();
        }
    }

    public static void sortAffiliationsByType(List<Affiliation> affiliationsList) {
        // Sorts in place by type, and within PASSHOLDER by pass name ignoring case; for example
        // PASSHOLDER "Silver", FL_RESIDENT, PASSHOLDER "Gold" becomes FL_RESIDENT, "Gold",
        // "Silver", since FL_RESIDENT is declared before PASSHOLDER.
        sortAffiliations(affiliationsList, Ordering.from(byTypeComparator).compound(byAnnualPassNameComparator));
    }

    public static void sortAffiliations(List<Affiliation> affiliationsList, Comparator comparator) {
        // A null or empty list is left alone instead of being passed to Collections.sort.
        if(affiliationsList == null || affiliationsList.isEmpty()) {
            return;
        }
        Collections.sort(affiliationsList, comparator);
    }

    public static Comparator byTypeComparator = new Comparator<Affiliation>() {
        @Override
        public int compare(Affiliation first, Affiliation second) {
            // valueOf throws IllegalArgumentException for a type string outside the enum and
            // NullPointerException for null, so every record being sorted must carry a known type.
            Affiliation.AffiliationType t1 = Affiliation.AffiliationType.valueOf(first.getAffiliationType());
            Affiliation.AffiliationType t2 = Affiliation.AffiliationType.valueOf(second.getAffiliationType());
            return Ints.compare(t1.ordinal(), t2.ordinal());
        }
    };

    public static Comparator byAnnualPassNameComparator = new Comparator<Affiliation>() {
        @Override
        public int compare(Affiliation first, Affiliation second) {

            Affiliation.AffiliationType t1 = Affiliation.AffiliationType.valueOf(first.getAffiliationType());
            Affiliation.AffiliationType t2 = Affiliation.AffiliationType.valueOf(second.getAffiliationType());

            // Only pairs of PASSHOLDER records are ordered here, and both must have non-null pass
            // names; every other pair ties, so the type comparator's order stands.
            if (t1 == t2 && t1 == Affiliation.AffiliationType.PASSHOLDER) {
                return first.getPassName().compareToIgnoreCase(second.getPassName());
            }
            return 0;
        }
    };

    public List<Affiliation> getAffiliationsByType(Affiliation.AffiliationType filterAffiliationType) {
        List<Affiliation> result = new ArrayList<Affiliation>();

        for (Affiliation affiliation : getAffiliationsList()) {
            // Exact, case-sensitive match on the type string. The filter argument must be
            // non-null, and the result is a new list that callers may change.
            if (filterAffiliationType.getValue().equals(affiliation.getAffiliationType())) {
                result.add(affiliation);
            }
        }

        return result;
    }
}
