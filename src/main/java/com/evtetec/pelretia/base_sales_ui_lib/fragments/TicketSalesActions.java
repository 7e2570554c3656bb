package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BasePartyMixFragment;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This is what our activities must implement in order to work with us.
 */
public interface TicketSalesActions extends CommonFragmentActions {
    /**
     * Sets the list of supported payment types.
     */
    void setSupportedPaymentTypeList(ArrayList<PaymentType> paymentTypes);

    /**
     * Show the 'About Tier Tickets' fragment
     * @param aboutTierTickets
     */
    void showAboutTierTicketsFragment(List<AboutElement> aboutTierTickets);

    /**
     * If the implementation supports the given age group, it should return true so it is added on the Number of Tickets fragment
     * @param ageGroup age group to be checked
     * @return If the implementation supports the given age group
     */
    boolean isAgeGroupSupported(AgeGroup ageGroup);

    /**
     * Returns the text to be displayed on Party Mix page for a given age group.
     * @param ageGroup
     * @return the text for the given age group.
     */
    CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup,TicketSalesConfigManager configManager);

    /**
     * Returns the ticket text for the given age group
     * @param ageGroup the special ticket age group.
     * @return the ticket text
     */
    String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager);
    
    /**
	 * Return the about tiers tickets contents
	 * @param aboutTierTicketsHeaderName - tier ticket name
	 * @return list of about elements to display on the UI
	 */
	List<AboutElement> getAboutTierTicketsContent(String aboutTierTicketsHeaderName);

    /**
     * Get available ticket products for the given party, visit date, and tier.
     *
     * @return evaluated ticket products
     */
    ImmutableList<TicketProductParameters> getDatedTicketProducts(Parties parties, Calendar visitDate, TicketTierName tierName);

    /**
     * Returns the String id to be used to display the "Per Day" text for the AboutTier Card
     * @return - the resource id
     */
    int getLegendPricePerDayStringId();
    
    /**
     * Supplies the party mix fragment for the given web store. Its getParties() result is the
     * party that getDatedTicketProducts takes together with the visit date and tier.
     */
    BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId);
}
