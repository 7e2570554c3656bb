/*
 * Supplies the empty-party row of a delegate-based RecyclerView: a header text chosen by the link
 * type given at construction, and a button that calls back to buy tickets. The link type is fixed
 * for each adapter instance, so every row it binds shows the same header. The view-type id 19992
 * routes marker items to this delegate.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;

public class OrderLinkPartyEmptyAdapter implements DelegateAdapter<OrderLinkPartyEmptyAdapter.OrderLinkPartyEmptyViewHolder, OrderLinkPartyEmptyAdapter.OrderLinkPartyEmptyViewType> {
    public interface BuyTicketsAction {
        void gotoBuyTickets();
    }

    /**
     * Null is allowed; the button then does nothing when tapped.
     */
    private BuyTicketsAction action;
    LinkType linkType;
    public OrderLinkPartyEmptyAdapter(BuyTicketsAction action, LinkType linkType) {
        this.action = action;
        this.linkType = linkType;
    }

    @Override
    public OrderLinkPartyEmptyViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new OrderLinkPartyEmptyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderLinkPartyEmptyViewHolder holder, @NonNull OrderLinkPartyEmptyViewType item) {
        // Link types other than the two handled keep whatever header text the view already has:
        // either the layout's own text or text set by an earlier bind of the recycled holder.
        switch (linkType){
            case LINK_TYPE_EPEP:
                holder.headerText.setText(R.string.shdr_order_link_epep_party_empty);
                break;
            case LINK_TYPE_DCS:
                holder.headerText.setText(R.string.shdr_order_link_dcs_party_empty);
                break;
            default:
        }

        // Replaced on each bind, so a recycled holder never calls an action from an earlier
        // binding.
        holder.buyTicketsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(action != null) {
                    action.gotoBuyTickets();
                }
            }
        });
    }

    public class OrderLinkPartyEmptyViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView buyTicketsButton;

        private OrderLinkPartyEmptyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_link_party_empty, parent, false));
            headerText = (TextView)itemView.findViewById(R.id.fp_header_item);
            buyTicketsButton = (TextView)itemView.findViewById(R.id.buyTicketsButton);
        }
    }

    /**
     * Marker item with no data; only its id matters to the hosting list.
     */
    public static class OrderLinkPartyEmptyViewType implements RecyclerViewType {
        @Override
        public int getViewType() {
            return 19992;
        }
    }
}
