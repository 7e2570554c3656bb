/*
 * Shows a titled vertical list of AboutElement entries. newInstance packs the list and the title
 * into the fragment arguments, and getTitle and onCreateView read them back from there, so the
 * fragment must be created through newInstance.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.adapters.AboutTierTicketsAdapter;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.AboutElement;

import java.io.Serializable;
import java.util.List;

public class TicketSalesAboutTierTicketsFragment extends SalesBaseFragment {

    private static final String KEY_ABOUT_TIER_TICKETS_ARGS = "key_about_tier_tickets_args";
    private static final String KEY_TITLE_RESOURCE = "key_title_resource";

    public static TicketSalesAboutTierTicketsFragment newInstance(List<AboutElement> aboutTierTicketsContent, CharSequence title) {
        TicketSalesAboutTierTicketsFragment ticketSalesAboutTierTicketsFragment = new TicketSalesAboutTierTicketsFragment();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so callers must pass a serializable List
        // implementation such as ArrayList; otherwise this throws ClassCastException.
        args.putSerializable(KEY_ABOUT_TIER_TICKETS_ARGS, (Serializable) aboutTierTicketsContent);
        args.putCharSequence(KEY_TITLE_RESOURCE, title);
        ticketSalesAboutTierTicketsFragment.setArguments(args);
        return ticketSalesAboutTierTicketsFragment;
    }

    @Override
    protected CharSequence getTitle() {
        return getArguments().getCharSequence(KEY_TITLE_RESOURCE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_sales_fragment_about_tier_tickets, container, false);

        RecyclerView aboutTierTicketsRecyclerView = (RecyclerView) view.findViewById(R.id.about_tier_tickets_recycler_view);
        // Fixed size tells RecyclerView that its own size does not depend on the adapter contents,
        // so item changes skip a full relayout of the list view itself.
        aboutTierTicketsRecyclerView.setHasFixedSize(true);
        aboutTierTicketsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is read back from the arguments each time the view is created, so it survives
        // recreation without any extra saved state.
        aboutTierTicketsRecyclerView.setAdapter(new AboutTierTicketsAdapter((List<AboutElement>) getArguments().getSerializable(KEY_ABOUT_TIER_TICKETS_ARGS)));

        return view;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

}
