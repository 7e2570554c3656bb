/*
 * Ticket-sales version of the down screen. newInstance stores the reason in the arguments bundle
 * that the base class reads in onCreate, and the overrides supply the ticket-sales title, messages
 * and analytics page name.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.os.Bundle;

import com.evtetec.pelretia.base_sales_ui_lib.R;

public class TicketSalesDownFragment extends BaseSalesDownFragment {

    public static final TicketSalesDownFragment newInstance(BaseSelectionFragment.DownScreenReasons reasonForDownScreen) {
        TicketSalesDownFragment fragment = new TicketSalesDownFragment();

        Bundle args = new Bundle();
        // The key must match the one BaseSalesDownFragment.onCreate reads. A fragment built
        // without these arguments makes onCreate throw.
        args.putString("DOWN_SCREEN_REASONS_KEY", reasonForDownScreen.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_down_title);
    }

    @Override
    protected int getDownMessageResource() {
        return R.string.ticket_sales_down_message;
    }

    @Override
    protected int getDownBuyMessageResource() {
        return R.string.ticket_sales_down_buy_tickets;
    }

    @Override
    protected int getDownUpgradeMessageResource() {
        return R.string.ticket_sales_down_upgrade_message;
    }

    @Override
    protected int getDownUpdateAppMessageResource() {
        return R.string.ticket_sales_down_update_my_app;
    }

    @Override
    public String getAnalyticsPageName() {
        // Gives the page name "TicketSalesDownFragment".
        return TicketSalesDownFragment.class.getSimpleName();
    }
}
