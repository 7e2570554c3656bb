/*
 * Fragment that offers an app-upgrade button and a tappable message opening a mobile web tickets
 * URL. The host activity must implement SalesDownActions. onAttach casts the host to that
 * interface, and onCreateView then relies on it to build the message text and handle both taps.
 * Creating the view also hides the activity's loader view.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.ui.R;

public class TicketAndPassesUpgradeFragment extends TicketsAndPassesViewBaseFragment {

    private RelativeLayout loaderRelativeLayout;

    private SalesDownActions actionListener;

    public static final TicketAndPassesUpgradeFragment newInstance() {
        return new TicketAndPassesUpgradeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loader is looked up in the activity's layout, not this fragment's. The activity must
        // therefore contain that id, or setVisibility is called on null.
        loaderRelativeLayout = (RelativeLayout) getActivity().findViewById(R.id.tickets_and_passes_view_loader);
        loaderRelativeLayout.setVisibility(View.GONE);

        View view = inflater.inflate(R.layout.fragment_tickets_and_passes_upgrade, container, false);
        initUpgradeButton(view);
        initBuyTicketText(view);
        return view;
    }

    private void initUpgradeButton(View view) {
        final FrameLayout goToUrlButton = (FrameLayout) view.findViewById(R.id.btn_go_to_url);
        goToUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.forwardToAppUpgrade();
            }
        });
    }

    private void initBuyTicketText(View rootView){
        TextView buyTicketsMessage = (TextView)rootView.findViewById(R.id.buy_tickets_message);
        // The host supplies a string resource id that fills the message's format argument.
        // onAttach runs before onCreateView, so actionListener is already set here.
        buyTicketsMessage.setText(getString(R.string.tickets_and_passes_view_tickets, getString(actionListener.getButtonTextResourceIdForMobileWebUrl())));

        buyTicketsMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the host on every tap, not cached, so a changed value takes
                // effect on the next click.
                Uri mobileWebAddress = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebAddress);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SalesDownActions fails at attach time with a message
        // naming the context, rather than later on a click.
        try {
            actionListener = (SalesDownActions) context;
        } catch(ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement SalesDownActions");
        }
    }

    @Override
    public String getAnalyticsPageName() {
        // Reports "TicketAndPassesUpgradeFragment", the simple class name.
        return TicketAndPassesUpgradeFragment.class.getSimpleName();
    }

    /**
     * The callbacks the host activity must provide: upgrade navigation, opening a browser, the
     * tickets URL, and the link-text resource id.
     */
    public interface SalesDownActions{
        void forwardToAppUpgrade();

        void goToBrowser(Uri uri);

        String getMobileWebTicketsUrl();

        int getButtonTextResourceIdForMobileWebUrl();
    }
}
