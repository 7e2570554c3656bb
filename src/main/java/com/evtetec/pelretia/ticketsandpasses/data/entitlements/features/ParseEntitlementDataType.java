/*
 * Marks one leading entitlement in a list for each of three pass features: upgrade, renewal and
 * active pass order. Each constant walks TicketPassTabType.values() in declaration order and keeps
 * the entitlements on that tab that pass its own test. On the first tab with any match, it flags
 * the first match in list order and stops, so one call sets at most one flag across all tabs.
 * Flags are only ever set to true, so marks left from earlier calls on the same objects stay.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.BaseEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.PassEntitlement;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public enum ParseEntitlementDataType {
    /**
     * Example: take [A current not upgradeable, B upcoming upgradeable, C upcoming upgradeable, D
     * past upgradeable]. The current tab yields nothing and the upcoming tab yields [B, C], so
     * only B gets setFirstPassUpgrade(true), and D is never examined.
     */
    PASS_UPGRADE {
        @Override
        public void execute(List<Entitlement> entitlements) {
            // The loop variable is final because the anonymous Predicate below captures it.
            for (final TicketPassTabType tempTicketPassTabType : TicketPassTabType.values()) {
                ImmutableList<Entitlement> passEntitlementsOfType = FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
                    @Override
                    public boolean apply(Entitlement input) {
                        return input.getTicketPassTabType() == tempTicketPassTabType && input.isUpgradeable();
                    }
                }).toList();
                // The matched entry must be a BaseEntitlement: unlike the other two constants, the
                // filter has no instanceof guard, so any other type makes the cast throw
                // ClassCastException.
                if (!passEntitlementsOfType.isEmpty()) {
                    ((BaseEntitlement) passEntitlementsOfType.get(0)).setFirstPassUpgrade(true);
                    break;
                }
            }
        }
    },
    PASS_RENEW() {
        @Override
        public void execute(List<Entitlement> entitlements) {
            for (final TicketPassTabType tempTicketPassTabType : TicketPassTabType.values()) {
                ImmutableList<Entitlement> passEntitlementsOfType = FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
                    @Override
                    public boolean apply(Entitlement input) {
                        // Only PassEntitlement instances qualify, and only when they are both
                        // renewable and have a renewable product; this instanceof check is what
                        // lets the cast after the filter succeed.
                        if (input.getTicketPassTabType() == tempTicketPassTabType && input instanceof PassEntitlement) {
                            PassEntitlement passEntitlement = (PassEntitlement) input;
                            return passEntitlement.isPassRenewable() && passEntitlement.hasPassRenewableProduct();
                        } else {
                            return false;
                        }
                    }
                }).toList();
                if (!passEntitlementsOfType.isEmpty()) {
                    ((PassEntitlement) passEntitlementsOfType.get(0)).setFirstPassRenew(true);
                    break;
                }
            }
        }
    },
    PASS_ACTIVE() {
        @Override
        public void execute(List<Entitlement> entitlements) {

            for (final TicketPassTabType tempTicketPassTabType : TicketPassTabType.values()) {
                ImmutableList<Entitlement> passEntitlementsOfType = FluentIterable.from(entitlements).filter(new Predicate<Entitlement>() {
                    @Override
                    public boolean apply(Entitlement input) {
                        // Only OrderEntitlement entries of type PASS_ORDER on this tab qualify, so
                        // ticket orders are never flagged.
                        return input.getTicketPassTabType() == tempTicketPassTabType
                                && input instanceof OrderEntitlement
                                && Entitlement.Type.PASS_ORDER == ((OrderEntitlement) input).getType();
                    }
                }).toList();
                if (!passEntitlementsOfType.isEmpty()) {
                    ((OrderEntitlement)passEntitlementsOfType.get(0)).setFirstPassOrder(true);
                    break;
                }
            }
        }
    };

    /**
     * Changes elements of the given list through their setters and returns nothing; with an empty
     * list, or no match on any tab, no flag is set.
     */
    public abstract void execute(List<Entitlement> entitlements);
}
