/*
 * Feeds a list of AboutElement entries into a RecyclerView, inflating one row per entry with a
 * title TextView and a content TextView. Both texts are parsed as HTML. The title is shown only
 * when the element has one, and the content is parsed with ListTagHandler so that the list tags it
 * handles are rendered.
 */
package com.evtetec.pelretia.base_sales_ui_lib.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.AboutElement;

import java.util.List;

public class AboutTierTicketsAdapter extends RecyclerView.Adapter<AboutTierTicketsAdapter.AboutTierTicketsViewHolder> {

    /**
     * The adapter keeps the caller's list by reference and does not copy it, so the caller's
     * changes appear only after a notify call.
     */
    private final List<AboutElement> aboutElementList;

    public AboutTierTicketsAdapter(List<AboutElement> aboutElementList) {
        this.aboutElementList = aboutElementList;
    }

    @Override
    public int getItemCount() {
        return aboutElementList.size();
    }

    @NonNull
    @Override
    public AboutTierTicketsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.ticket_sales_about_tier_tickets_item, parent, false);
        return new AboutTierTicketsViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull AboutTierTicketsViewHolder holder, int position) {
        // Visibility is set in both branches because a recycled holder may still carry GONE or
        // VISIBLE from the row it showed before.
        if (aboutElementList.get(position).getTitle().isPresent()) {
            holder.aboutTierTicketTitle.setText(Html.fromHtml(aboutElementList.get(position).getTitle().get()));
            holder.aboutTierTicketTitle.setVisibility(View.VISIBLE);
        } else {
            holder.aboutTierTicketTitle.setVisibility(View.GONE);
        }

        // No ImageGetter is passed, and a new ListTagHandler is made on each bind, so list markup
        // in the content is handled while the title gets only default parsing.
        holder.aboutTierTicketContent.setText(Html.fromHtml(aboutElementList.get(position).getContent(),
                null,
                new ListTagHandler()));
    }

    public static class AboutTierTicketsViewHolder extends RecyclerView.ViewHolder {
        private final TextView aboutTierTicketTitle;
        private final TextView aboutTierTicketContent;

        public AboutTierTicketsViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, not on every bind, and they must exist in
            // the item layout inflated in onCreateViewHolder.
            aboutTierTicketTitle = itemView.findViewById(R.id.about_tier_ticket_title);
            aboutTierTicketContent = itemView.findViewById(R.id.about_tier_ticket_content);
        }
    }
}
