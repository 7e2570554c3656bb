/*
 * Base for ticket-sales screens, built on the swipe-to-dismiss confirm-panel activity. onCreate
 * takes its dependencies from the Application's DI component and installs a Navigator. The
 * Navigator's listener sends any navigation that needs login to LoginActivity while the user is
 * signed out, and onActivityResult later replays or drops that parked navigation. The class also
 * keeps a sticky listener id that survives recreation through the saved-state bundle, a progress
 * dialog recreated on each resume, and analytics for the pull-down dismiss arrow.
 */
package com.evtetec.pelretia.base_sales_ui_lib.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.base_sales_ui_lib.views.swipe.SwipeToDismissWithConfirmPanelActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;

import java.util.Map;

public abstract class SalesBaseActivity extends SwipeToDismissWithConfirmPanelActivity {

    /**
     * Request code for the login screen; its string form "99" is also the key under which the
     * blocked navigation is parked.
     */
    private static final Integer REQUEST_SIGNIN = 99;

    protected TicketSalesUIComponent ticketSalesUIComponent;
    protected TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;

    private ProgressDialog progressBar;

    /**
     * Generated on a fresh creation and restored from saved state afterwards, so the same id
     * follows the screen across recreation.
     */
    private String stickyListenerId; // for stickylistener

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeConfirmPanelTexts(R.string.confirm_panel_title_in_ts,
                R.string.confirm_panel_yes_button_text, R.string.confirm_panel_no_button_text);

        // The Application must implement TicketSalesUIComponentProvider, otherwise this cast
        // throws ClassCastException.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getApplication())
                .getTicketSalesUIComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();

        navigator = new Navigator(this, savedInstanceState, R.id.fragment_container, new Navigator.NavigationListener() {
            @Override
            public boolean onNavigate(Navigator navigator, NavigationEntry<?> navigationEntry) {
                // Returning true stops this navigation; the entry is parked under the request-code
                // key and replayed only after a successful login.
                if (navigationEntry.isLoginRequired() && !authenticationManager.isUserAuthenticated()) {
                    navigator.addPendingNavigation(REQUEST_SIGNIN.toString(), navigationEntry);
                    navigator.to(new Intent(SalesBaseActivity.this, LoginActivity.class))
                            .withRequestCode(REQUEST_SIGNIN).navigate();
                    return true; // intercepted, no more action needed
                }
                return false; // not intercepted, continue
            }
        });

        if (savedInstanceState == null) {
            // For example, a subclass named CheckoutActivity created at 1234 ms gets the id
            // "CheckoutActivity:1234".
            stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState
                    .getString("STICKY_LISTENER_ID");
        }
    }

    @Override
    protected void trackDismiss() {
        // Override from the parent, but Ticket Sales does not handle it for now
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // return from the login, execute the pending action
        if (requestCode == REQUEST_SIGNIN) {
            // Any result other than RESULT_OK discards the parked entry, so it never runs later.
            if (resultCode == Activity.RESULT_OK) {
                navigator.executePendingNavigation(REQUEST_SIGNIN.toString());
            } else { // canceled
                navigator.removePendingNavigation(REQUEST_SIGNIN.toString());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        useThirdLevelAnimationsOnExit();

        disableConfirmPanel();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog is created on every resume and dismissed on every pause, so progressBar is
        // only usable between onResume and onPause.
        progressBar = new ProgressDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressBar.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("STICKY_LISTENER_ID", stickyListenerId);
    }

    @Override
    protected void onDismiss() {
        // The status bar background view is looked up only on API 21 and later, and it is hidden
        // before the parent's dismiss handling runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View statusBarView = findViewById(android.R.id.statusBarBackground);
            if (statusBarView != null) {
                statusBarView.setVisibility(View.GONE);
            }
        }
        super.onDismiss();
    }

    @Override
    protected void onPullDownBarClick() {
        // Only a click while the panel is expanded counts as a dismiss for analytics, and the
        // check runs before the parent handles the click.
        if (isSlidingUpPanelExpanded()) {
            trackArrowDownClicked();
        }
        super.onPullDownBarClick();
    }

    protected void trackArrowDownClicked() {
        // Adds the ticket-sales link category to the helper's default context, then sends it with
        // the "Dismiss" action.
        Map<String, String> dictionaryContext = ticketSalesAnalyticsHelper.getDefaultContext();
        dictionaryContext.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("Dismiss", dictionaryContext);
    }

    /**
     * sticky listener support
     */
    @Override
    public String getStickyListenerId() {
        return stickyListenerId;
    }
}
