/*
 * Guava predicate that accepts non-null policies whose group is the same enum constant as the
 * package-visible policyGroup field.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.Predicate;

final class FacilityPolicyGroupPredicate implements Predicate<FacilityPolicy> {

    FacilityPolicy.FacilityPolicyGroup policyGroup;

    @Override
    public boolean apply(FacilityPolicy facilityPolicy) {
        return facilityPolicy != null && facilityPolicy.getGroup() == policyGroup;
    }

}
