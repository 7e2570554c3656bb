/*
 * Declares two navigation entry lookups, one for ticket sales and one for tickets and passes that
 * takes a flag.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;

@Deprecated
public interface HybridNavigationEntriesProvider {

    IntentNavigationEntry getTicketSalesNavigationEntry();
    IntentNavigationEntry getTicketsAndPassesNavigationEntry(boolean onlyPasses);
}
