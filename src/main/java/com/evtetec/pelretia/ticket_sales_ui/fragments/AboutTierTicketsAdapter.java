/*
 * Feeds a RecyclerView with one row per AboutElement, showing an optional title and a content
 * text. onCreateViewHolder inflates the row layout and the holder looks up both TextViews once.
 * onBindViewHolder then fills them from the element at the bound position. The list given to the
 * constructor is the only data source, and its size sets the row count.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Optional;

import java.util.List;

public class AboutTierTicketsAdapter extends RecyclerView.Adapter<AboutTierTicketsAdapter.AboutTierTicketsViewHolder> {

    private final List<AboutElement> aboutElementList;

    public AboutTierTicketsAdapter(List<AboutElement> aboutElementList) {
        // The caller's list is stored by reference, and both getItemCount and binding read it
        // directly.
        this.aboutElementList = aboutElementList;
    }

    @Override
    public int getItemCount() {
        return aboutElementList.size();
    }

    @Override
    public AboutTierTicketsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ticket_sales_about_tier_tickets_item, viewGroup, false);
        return new AboutTierTicketsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AboutTierTicketsViewHolder aboutTierTicketsViewHolder, int position) {
        Optional<String> title = aboutElementList.get(position).getTitle();
        // Visibility is set in both branches because a recycled holder keeps its last state, so a
        // title-less row bound after a titled one would otherwise show the old title.
        if (title.isPresent()) {
            aboutTierTicketsViewHolder.aboutTierTicketTitle.setText(aboutElementList.get(position).getTitle().get());
            aboutTierTicketsViewHolder.aboutTierTicketTitle.setVisibility(View.VISIBLE);
        } else {
            aboutTierTicketsViewHolder.aboutTierTicketTitle.setVisibility(View.GONE);
        }

        aboutTierTicketsViewHolder.aboutTierTicketContent.setText(aboutElementList.get(position).getContent());
    }

    public static class AboutTierTicketsViewHolder extends RecyclerView.ViewHolder {

        private final TextView aboutTierTicketTitle;
        private final TextView aboutTierTicketContent;

        public AboutTierTicketsViewHolder(View itemView) {
            super(itemView);
            aboutTierTicketTitle = (TextView) itemView.findViewById(R.id.about_tier_ticket_title);
            aboutTierTicketContent = (TextView) itemView.findViewById(R.id.about_tier_ticket_content);
        }
    }
}
