/*
 * Shared base for sales activities: it wires dependencies from the application's component, gates
 * navigation behind login, and keeps a per-instance listener ID across recreation. When a
 * login-required entry is requested while signed out, it is parked under the sign-in request code
 * and LoginActivity is started. onActivityResult then either replays or drops the parked entry.
 */
package com.evtetec.pelretia.ticket_sales_ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.di.TicketSalesUIComponent;
import com.evtetec.pelretia.ticket_sales_ui.di.TicketSalesUIComponentProvider;

public abstract class SalesBaseActivity extends BaseActivity {

    protected TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;
    protected TicketSalesUIComponent ticketSalesUIComponent;
    private ProgressDialog progressBar;

    private static final Integer REQUEST_SIGNIN = 99;

    private String stickyListenerId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Application must implement TicketSalesUIComponentProvider, or this cast throws
        // ClassCastException.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getApplication()).getTicketSalesUIComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();
        navigator = new Navigator(this, savedInstanceState, R.id.fragment_container, new Navigator
                .NavigationListener() {
            @Override
            public boolean onNavigate(final Navigator navigator, final NavigationEntry<?> navigationEntry) {
                // Returning true tells the navigator the entry was handled here, so it is held as
                // pending instead of shown; false lets normal navigation continue.
                if (navigationEntry.isLoginRequired() && !authenticationManager.isUserAuthenticated()) {
                    navigator.addPendingNavigation(REQUEST_SIGNIN.toString(), navigationEntry);
                    navigator.to(new Intent(SalesBaseActivity.this, LoginActivity.class)).withRequestCode
                            (REQUEST_SIGNIN).navigate();

                    return true;

                } else {
                    return false;
                }
            }

        });

        if (savedInstanceState == null) {
            // A fresh instance builds its ID from the class name, a colon and the millisecond
            // clock; a recreated one restores the saved value, so the ID stays the same across
            // recreation.
            stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString("STICKY_LISTENER_ID");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_SIGNIN) {

            // Only RESULT_OK replays the parked navigation; a cancel or any other code discards it
            // so it cannot fire later.
            if (resultCode == Activity.RESULT_OK) {
                (navigator).executePendingNavigation(REQUEST_SIGNIN.toString());
            } else {
                (navigator).removePendingNavigation(REQUEST_SIGNIN.toString());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new dialog is made on each resume and dismissed in onPause, so the field is non-null
        // whenever onPause runs.
        progressBar = new ProgressDialog(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        progressBar.dismiss();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("STICKY_LISTENER_ID", stickyListenerId);
    }

    @Override
    public String getStickyListenerId() {
        return stickyListenerId;
    }
}
