/*
 * Shows a screen saying ticket sales are unavailable, either because an app upgrade is required or
 * because sales are switched off. onCreate restores the reason from saved state or launch
 * arguments, onCreateView fills the layout for that reason, and onSaveInstanceState writes the
 * reason back. The host activity, cast in onAttach, supplies the web URL and button label and
 * performs the navigation, while subclasses supply the message string resources.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.dlog.DLog;

public abstract class BaseSalesDownFragment extends SalesBaseFragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the text setup
     * and click handlers can use it.
     */
    private SalesDownActions actionListener;

    /**
     * Must be non-null once onCreate finishes; onCreateView switches on it directly.
     */
    private BaseSelectionFragment.DownScreenReasons downScreenReasons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle launchBundle = getArguments();
        // Saved state is checked before launch arguments so a recreated fragment keeps its stored
        // reason. If a bundle lacks the key, getString gives null and valueOf throws
        // NullPointerException.
        if (savedInstanceState != null) {
            downScreenReasons = BaseSelectionFragment.DownScreenReasons.valueOf(
                    savedInstanceState.getString("DOWN_SCREEN_REASONS_KEY"));

        } else if (launchBundle != null) {
            downScreenReasons = BaseSelectionFragment.DownScreenReasons.valueOf(
                    launchBundle.getString("DOWN_SCREEN_REASONS_KEY"));
        }

        // Only reached as null when neither a saved state nor an arguments bundle exists.
        if (downScreenReasons == null) {
            throw new IllegalArgumentException("SalesDownFragment launched without arguments. Please use newInstance() method.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ticket_sales_fragment_down, container, false);
        FrameLayout goToUrlButton = (FrameLayout) view.findViewById(R.id.btn_go_to_url);
        TextView downMessage = (TextView) view.findViewById(R.id.ticket_sales_down_message);
        TextView buttonText = (TextView) view.findViewById(R.id.btn_go_to_url_text);

        // Any other reason only logs, leaving the inflated layout without texts or click
        // listeners.
        switch (downScreenReasons) {
            case FORCE_UPGRADE_REQUIRED:
                // This view is looked up only in the upgrade case because only the upgrade UI
                // fills it and makes it visible.
                TextView buyTicketsMessage = (TextView) view.findViewById(R.id.buy_tickets_message);
                displayUpgradeUI(downMessage, goToUrlButton, buttonText, buyTicketsMessage);
                break;

            case TICKET_SALES_DISABLED:
                displayDownUI(downMessage, goToUrlButton, buttonText);
                break;

            default:
                DLog.i("Default case for down reasons.");
                break;
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails when the activity does not implement SalesDownActions; the exception is
            // rethrown with a message naming the required interface.
            actionListener = (SalesDownActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SalesDownActions");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum is stored by name so that onCreate can rebuild it with valueOf under the same
        // key.
        outState.putString("DOWN_SCREEN_REASONS_KEY", downScreenReasons.name());
    }

    private void displayDownUI(TextView downMessage, FrameLayout goToUrlButton, TextView buttonText) {

        goToUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from the host at click time rather than when the view is built.
                Uri mobileWebUri = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebUri);
            }
        });

        downMessage.setText(getString(getDownMessageResource()));
        // The subclass's buy message is used as a format string whose argument is the text of the
        // string resource the host names for the web button.
        buttonText.setText(getString(getDownBuyMessageResource(), getString(actionListener.getButtonTextResourceIdForMobileWebUrl())));
    }

    private void displayUpgradeUI(TextView downMessage, FrameLayout goToUrlButton, TextView buttonText, TextView buyTicketsMessage) {
        // In the upgrade case the main button leads to the app upgrade, while the secondary
        // message keeps the web purchase route of the down UI.
        goToUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.forwardToAppUpgrade();
            }
        });

        downMessage.setText(getString(getDownUpgradeMessageResource()));
        buttonText.setText(getString(getDownUpdateAppMessageResource()));
        buyTicketsMessage.setText(getString(getDownBuyMessageResource(), getString(actionListener.getButtonTextResourceIdForMobileWebUrl())));
        buyTicketsMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri mobileWebUri = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebUri);
            }
        });
        // This path is the only place that makes the buy message visible.
        buyTicketsMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Each abstract getter returns a string resource id that getString resolves when the view is
     * built.
     */
    protected abstract int getDownMessageResource();

    protected abstract int getDownBuyMessageResource();

    protected abstract int getDownUpgradeMessageResource();

    protected abstract int getDownUpdateAppMessageResource();

    /**
     * Contract the host activity must implement; onAttach rejects activities that do not.
     */
    public interface SalesDownActions extends CommonFragmentActions {
        void goToBrowser(Uri mobileWebUri);

        void forwardToAppUpgrade();

        String getMobileWebTicketsUrl();

        int getButtonTextResourceIdForMobileWebUrl();
    }

}
