/*
 * Provides a Guava predicate that keeps standard entitlements whose status is BOOKED or IN_QUEUE.
 * DLRFastPassStandardParty uses it to filter the entitlements of a booked party.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.google.common.base.Predicate;

public class SHDRFastPassCommonFunctions {
    public static Predicate<StandardEntitlement> getPredicateToFilterBookedOrInQueueStandardEntitlements() {
        return new Predicate<StandardEntitlement>() {
            public boolean apply(StandardEntitlement input) {
                return isBookedStatus(input.getEntitlementStatus()) || isInQueueStatus(input.getEntitlementStatus());
            }
        };
    }

    private static boolean isBookedStatus(EntitlementStatus status) {
        // Calling equals on the constant makes a null status give false instead of throwing.
        return EntitlementStatus.BOOKED.equals(status);
    }

    private static boolean isInQueueStatus(EntitlementStatus status) {
        return EntitlementStatus.IN_QUEUE.equals(status);
    }
}
