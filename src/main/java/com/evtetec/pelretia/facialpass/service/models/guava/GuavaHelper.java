/*
 * Shared Guava orderings and predicates used to sort and filter AnnualPass and
 * RegisterTypeResponse collections. Because they are stateless constants, one instance can be
 * reused everywhere and combined with Ordering methods such as reverse or compound.
 */
package com.evtetec.pelretia.facialpass.service.models.guava;

import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.RegisterTypeResponse;
import com.google.common.base.Predicate;
import com.google.common.collect.Ordering;

import java.math.BigInteger;

public class GuavaHelper {

    /**
     * Boolean.compare ranks false below true, so an ascending sort puts inactive passes first.
     * Call reverse() to put active passes first.
     */
    public static final Ordering<AnnualPass> orderingByActive = new Ordering<AnnualPass>() {
        @Override
        public int compare(AnnualPass annualPass1, AnnualPass annualPass2) {
            return Boolean.compare(annualPass1.isActive(), annualPass2.isActive());
        }
    };

    public static final Ordering<AnnualPass> orderingByIndex = new Ordering<AnnualPass>() {
        @Override
        public int compare(AnnualPass annualPass1, AnnualPass annualPass2) {
            return Integer.compare(annualPass1.getPassIndex(), annualPass2.getPassIndex());
        }
    };

    /**
     * Compares visualIds numerically.
     */
    public static final Ordering<AnnualPass> orderingByVisualId = new Ordering<AnnualPass>() {
        @Override
        public int compare(AnnualPass annualPass1, AnnualPass annualPass2) {
            // Both visualIds are parsed as BigInteger on every comparison, so "9" sorts before
            // "10" even though string order would reverse them. A null ID throws
            // NullPointerException, and a non-numeric ID throws NumberFormatException.
            return new BigInteger(annualPass1.getVisualId()).compareTo(new BigInteger(annualPass2.getVisualId()));
        }
    };

    public static final Predicate<AnnualPass> predicateByActive = new Predicate<AnnualPass>() {
        public boolean apply(final AnnualPass annualPass) {
            return annualPass.isActive();
        }
    };

    /**
     * This is not the complement of predicateByActive. It also requires isEffectivePass, so a pass
     * that is neither active nor effective matches neither predicate.
     */
    public static final Predicate<AnnualPass> predicateByInactive = new Predicate<AnnualPass>() {
        public boolean apply(final AnnualPass annualPass) {
            return !annualPass.isActive() && annualPass.isEffectivePass();
        }
    };
    public static final Predicate<AnnualPass> predicateByChecked = new Predicate<AnnualPass>() {
        public boolean apply(final AnnualPass annualPass) {
            return annualPass.isChecked();
        }
    };

    public static final Predicate<RegisterTypeResponse> predicateByEnable = new Predicate<RegisterTypeResponse>() {
        public boolean apply(final RegisterTypeResponse registerTypeResponse) {
            return registerTypeResponse.isEnabled();
        }
    };

    /**
     * Sorts register types by getIndex in ascending order. Integer.compare avoids the overflow
     * that subtracting the two indexes could cause.
     */
    public static final Ordering<RegisterTypeResponse> orderingRegisterTypeByIndex = new Ordering<RegisterTypeResponse>() {
        @Override
        public int compare(RegisterTypeResponse registerTypeResponse1, RegisterTypeResponse registerTypeResponse2) {
            return Integer.compare(registerTypeResponse1.getIndex(), registerTypeResponse2.getIndex());
        }
    };


}
