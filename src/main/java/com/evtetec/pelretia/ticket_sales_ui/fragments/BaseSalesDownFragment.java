package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_ui.R;

/**
 * The {@link BaseSalesDownFragment} handles the "Down" cases for Tickets
 * <ol>
 * <li>Tickets is turned Off</li>
 * <li>User must update the application in order to be compatible with the latest design</li>
 * </ol>
 * 
 * 
 */
abstract public class BaseSalesDownFragment extends SalesBaseFragment {

    /**
     * Must be implemented by the host activity; onAttach enforces this with a ClassCastException.
     */
    public interface SalesDownActions extends CommonFragmentActions {

        /**
         * Shows the mobile web ticket purchase url in the browser.
         * 
         * @param internalTicketsLink
         */
        void goToBrowser(final Uri internalTicketsLink);

        /**
         * Gets the mobile web url for tickets.
         * 
         * @return the mobile web tickets url
         */
        String getMobileWebTicketsUrl();

        /**
         * Gets the resource id for the button text to buy tickets on mobile web.
         * 
         * @return the string resource id
         */
        int getButtonTextResourceIdForMobileWebUrl();

        /**
         * Shows the App market
         */
        void goToMarket();
    }

    /**
     * The same key is used for launch arguments and saved state; the value is the enum constant's
     * name().
     */
    private static final String DOWN_SCREEN_REASONS_KEY = "DOWN_SCREEN_REASONS_KEY";

    private SalesDownActions actionListener;
    private BaseSelectionFragment.DownScreenReasons downScreenReasons;

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle launchBundle = getArguments();
        // Saved state wins over launch arguments. valueOf throws if the stored name is missing or
        // unknown, so the value must always be written with name().
        if (savedInstanceState != null) {
            downScreenReasons = BaseSelectionFragment.DownScreenReasons
                    .valueOf(savedInstanceState.getString(DOWN_SCREEN_REASONS_KEY));
        } else if (launchBundle != null) {
            downScreenReasons = BaseSelectionFragment.DownScreenReasons
                    .valueOf(launchBundle.getString(DOWN_SCREEN_REASONS_KEY));
        }

        // Reached with null only when there is neither saved state nor launch arguments.
        if (downScreenReasons == null) {
            throw new IllegalArgumentException(
                    "SalesDownFragment launched without arguments. Please use newInstance() method.");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ticket_sales_fragment_down, container, false);

        FrameLayout goToUrlButton = (FrameLayout) v.findViewById(R.id.btn_go_to_url);
        TextView downMessage = (TextView) v.findViewById(R.id.ticket_sales_down_message);
        TextView buttonText = (TextView) v.findViewById(R.id.btn_go_to_url_text);
        // Only these two reasons wire up the button. Any other reason leaves the layout defaults
        // and a button with no click listener.
        switch (downScreenReasons) {
        case TICKET_SALES_DISABLED:
            displayDownUI(downMessage, goToUrlButton, buttonText);
            break;
        case FORCE_UPGRADE_REQUIRED:
            // Looked up only here because the upgrade screen is the only one that shows this
            // message.
            final TextView buyTicketsMessage = (TextView) v.findViewById(R.id.buy_tickets_message);
            displayUpgradeUI(downMessage, goToUrlButton, buttonText, buyTicketsMessage);
            break;
        default:
            DLog.i("Default case for down reasons.");
            break;
        }
        return v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time instead of on the first button tap, which calls the listener.
            actionListener = (SalesDownActions) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SalesDownActions");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written as name() so onCreate can restore it with valueOf.
        outState.putString(DOWN_SCREEN_REASONS_KEY, downScreenReasons.name());
    }

    /**
     * Update the UI for a Ticket Purchase Down
     * 
     * @param downMessage
     * @param goToUrlButton
     * @param buttonText
     */
    private void displayDownUI(TextView downMessage, FrameLayout goToUrlButton, TextView buttonText) {
        goToUrlButton.setOnClickListener(new View.OnClickListener() {

            /*
             * (non-Javadoc)
             * 
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public void onClick(View view) {
                // The URL is read from the activity at click time, not when the view is built.
                final Uri mobileWebUri = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebUri);
            }
        });

        // Title and description localization.
        downMessage.setText(getString(getDownMessageResource()));
        // The buy message resource is a format string whose argument is the host's mobile web
        // button text.
        buttonText.setText(getString(getDownBuyMessageResource(),
                getString(actionListener.getButtonTextResourceIdForMobileWebUrl())));
    }

    /**
     * Update the UI for a Ticket Purchase that requires updates
     * 
     * @param downMessage
     * @param goToUrlButton
     * @param buttonText
     * @param buyTicketsMessage
     */
    private void displayUpgradeUI(TextView downMessage, FrameLayout goToUrlButton, TextView buttonText,
            final TextView buyTicketsMessage) {
        goToUrlButton.setOnClickListener(new View.OnClickListener() {

            /*
             * (non-Javadoc)
             * 
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public void onClick(View view) {
                // When an upgrade is required the main button opens the market, and the mobile web
                // link moves to the secondary message below.
                actionListener.goToMarket();
            }
        });

        // Title and description localization.
        downMessage.setText(getString(getDownUpgradeMessageResource()));
        buttonText.setText(getString(getDownUpdateAppMessageResource()));
        // Uses the same buy text as the down screen, with the host's mobile web button text as its
        // argument.
        buyTicketsMessage.setText(getString(getDownBuyMessageResource(),
                getString(actionListener.getButtonTextResourceIdForMobileWebUrl())));

        buyTicketsMessage.setOnClickListener(new View.OnClickListener() {

            /*
             * (non-Javadoc)
             * 
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public void onClick(View view) {
                final Uri mobileWebUri = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebUri);
            }
        });
        // This message is made visible only on the upgrade screen; the down screen leaves it at
        // the layout default.
        buyTicketsMessage.setVisibility(View.VISIBLE);
    }

    /**
     * @return message depending on child's message
     */
    abstract protected int getDownMessageResource();

    /**
     * @return message depending on child's message
     */
    abstract protected int getDownBuyMessageResource();

    /**
     * @return message depending on child's message
     */
    abstract protected int getDownUpgradeMessageResource();

    /**
     * @return message depending on child's message
     */
    abstract protected int getDownUpdateAppMessageResource();

}
