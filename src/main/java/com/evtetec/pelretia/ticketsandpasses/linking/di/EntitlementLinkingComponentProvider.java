/*
 * Gives callers the linking component so screens can inject themselves.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

public interface EntitlementLinkingComponentProvider {

    EntitlementLinkingComponent getTicketsAndPassesLinkingComponent();
}
