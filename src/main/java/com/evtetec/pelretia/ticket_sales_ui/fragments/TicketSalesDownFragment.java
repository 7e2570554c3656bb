/*
 * Down screen for ticket sales: it fills in the base down-screen fragment with the ticket-sales
 * title, message string resources and an analytics page name. newInstance stores the down-screen
 * reason in the arguments under a fixed key.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.os.Bundle;

import com.evtetec.pelretia.ticket_sales_ui.R;

public class TicketSalesDownFragment extends BaseSalesDownFragment {

    public static final TicketSalesDownFragment newInstance(BaseSelectionFragment.DownScreenReasons reasonForDownScreen) {
        TicketSalesDownFragment downFragment = new TicketSalesDownFragment();
        Bundle bundle = new Bundle();
        // The reason is stored as its enum constant name rather than as the enum itself; a null
        // reason fails here with a NullPointerException.
        bundle.putString("DOWN_SCREEN_REASONS_KEY", reasonForDownScreen.name());
        downFragment.setArguments(bundle);
        return downFragment;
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
        return TicketSalesDownFragment.class.getSimpleName();
    }
}
