/*
 * Marks at most one entitlement in a list as the first of a kind: the first upgradeable
 * entitlement, the first renewable pass, or the first pass order. Each constant walks
 * MyPlanCardStatus values in declaration order and filters the whole list with a Guava predicate
 * for that status. It flags the first match of the earliest status that has any, then stops.
 * Status order therefore ranks priority and list order only breaks ties. For example, if the enum
 * declares A before B and the list holds an upgradeable B entry followed by an upgradeable A
 * entry, the A entry is flagged even though it comes second.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.BaseEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.PassEntitlement;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Enum to aid in parsing entitlements to determine info like if it is the first pass renew
 */
public enum ParseEntitlementDataType {

    PASS_UPGRADE {
        @Override
        public void execute(List<Entitlement> entitlements) {
            // One full filter pass over the list per status, so the earliest declared status with
            // a match wins.
            for (final MyPlanCardStatus status : MyPlanCardStatus.values()) {
                List<Entitlement> upgradeableEntitlement = FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
                    @Override
                    public boolean apply(Entitlement input) {
                        // Both conditions must hold, so an upgradeable entry of a later status
                        // waits for the earlier statuses to have no match.
                        return input.getMyPlanStatus() == status && input.isUpgradeable();
                    }
                }).toList();
                // Assumes every upgradeable match is a BaseEntitlement, otherwise the cast throws
                // ClassCastException; the break keeps it to one flagged entry.
                if (!upgradeableEntitlement.isEmpty()) {
                    ((BaseEntitlement) upgradeableEntitlement.get(0)).setFirstPassUpgrade(true);
                    break;
                }
            }
        }
    },
    PASS_RENEW {
        @Override
        public void execute(List<Entitlement> entitlements) {
            for (final MyPlanCardStatus status : MyPlanCardStatus.values()) {
                List<Entitlement> renewableEntitlements = FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
                    @Override
                    public boolean apply(Entitlement input) {
                        // The instanceof check comes before the cast, so non-pass entitlements are
                        // just excluded instead of failing.
                        if (input.getMyPlanStatus() == status && input instanceof PassEntitlement) {
                            PassEntitlement passEntitlement = ((PassEntitlement) input);
                            // A pass needs both the renewable state and a renewable product to
                            // count.
                            return passEntitlement.isPassRenewable() && passEntitlement.hasPassRenewableProduct();
                        }
                        return false;
                    }
                }).toList();
                // Only the first renewable pass of the winning status gets setFirstPassRenew.
                if (!renewableEntitlements.isEmpty()) {
                    ((PassEntitlement) renewableEntitlements.get(0)).setFirstPassRenew(true);
                    break;
                }
            }
        }
    },
    PASS_ACTIVE {
        @Override
        public void execute(List<Entitlement> entitlements) {
            for (final MyPlanCardStatus status : MyPlanCardStatus.values()) {
                List<Entitlement> orderEntitlements = FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
                    @Override
                    public boolean apply(Entitlement input) {
                        // Requires an OrderEntitlement whose type is PASS_ORDER; ticket orders of
                        // the same status are ignored.
                        return (input.getMyPlanStatus() == status && input instanceof OrderEntitlement && Entitlement.Type.PASS_ORDER == ((OrderEntitlement) input).getType());
                    }
                }).toList();
                if(!orderEntitlements.isEmpty()) {
                    ((OrderEntitlement)orderEntitlements.get(0)).setFirstPassOrder(true);
                    break;
                }
            }
        }
    };

    /**
     * Mutates flags on elements of the given list and returns nothing; the list itself is not
     * reordered.
     */
    abstract public void execute(List<Entitlement> data);
}
