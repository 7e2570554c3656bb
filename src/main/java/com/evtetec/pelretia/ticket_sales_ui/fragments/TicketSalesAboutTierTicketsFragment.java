/*
 * Fragment that shows a titled list of about-tier-tickets elements. newInstance stores the element
 * list and the title in the fragment's arguments. getTitle reads the title back, and onCreateView
 * inflates the layout, sets up a vertical RecyclerView and gives it an adapter over the stored
 * list. Both getTitle and onCreateView read those arguments, so the fragment must be created
 * through newInstance.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_ui.R;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment showing the about tier tickets elements in a list.
 */
public class TicketSalesAboutTierTicketsFragment extends SalesBaseFragment {

    private static final String KEY_ABOUT_TIER_TICKETS_ARGS = "key_about_tier_tickets_args";
    private static final String KEY_TITLE_RESOURCE = "key_title_resource";

    public static TicketSalesAboutTierTicketsFragment newInstance(List<AboutElement> list, CharSequence title) {
        TicketSalesAboutTierTicketsFragment fragment = new TicketSalesAboutTierTicketsFragment();
        Bundle args = new Bundle();
        // The cast requires the given List implementation to be Serializable; a list that is not
        // fails here with a ClassCastException.
        args.putSerializable(KEY_ABOUT_TIER_TICKETS_ARGS, (Serializable) list);
        args.putCharSequence(KEY_TITLE_RESOURCE, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected CharSequence getTitle() {
        return getArguments().getCharSequence(KEY_TITLE_RESOURCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_sales_fragment_about_tier_tickets, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.about_tier_tickets_recycler_view);

        // Tells RecyclerView that changes to its items do not change its own size, which lets it
        // skip some layout passes.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new  LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        AboutTierTicketsAdapter callbackAdapter = new AboutTierTicketsAdapter((List<AboutElement>) getArguments().getSerializable(KEY_ABOUT_TIER_TICKETS_ARGS));
        recyclerView.setAdapter(callbackAdapter);

        return view;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

}
