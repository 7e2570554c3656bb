/*
 * Operations a ticket sales host provides to its fragments, on top of CommonFragmentActions. They
 * cover looking up ticket product parameters by day count, tier, visited parties or visit date,
 * and checking whether an age group is supported. They also supply texts for age groups and party
 * mixes, a party-mix fragment per web store, and string resource IDs for price-per-day labels. The
 * last operation shows the about-tier-tickets screen.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.List;

public interface TicketSalesActions extends CommonFragmentActions {

    List<AboutElement> getAboutTierTicketsContent();

    TicketProductParameters getTicketProductParameterForPricePerDay(int numberOfDays, TicketTierName ticketTierName);

    boolean isAgeGroupSupported(AgeGroup ageGroup);

    /**
     * Returns a Guava ImmutableList, so callers cannot add, remove or replace products in the
     * result.
     */
    ImmutableList<TicketProductParameters> getTicketProducts(int numberOfDays, Parties visitedParties,
            TicketTierName tierName);

    ImmutableList<TicketProductParameters> getDatedTicketProducts(Parties visitedParties, Calendar visitDate);

    String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager);

    CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager);

    BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId);

    int getDaySelectorPricePerDayStringId();

    int getLegendPricePerDayStringId();

    int getDaySelectorPricePerDayContentDescriptionStringId();

    void showAboutTierTicketsFragment(List<AboutElement> aboutElementList);

    int getOneDayVaryNoteStringId();
}
