/*
 * Supplies a single row for a RecyclerView built from delegate adapters. It inflates a link-more
 * layout and, when that layout is tapped, calls the action given at construction. The row carries
 * no data; its view-type object only reports the id 19993, which lets the owning list route
 * creation and binding here.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.ticketsandpasses.linking.R;

public class OrderLinkLinkMoreAdapter implements DelegateAdapter<OrderLinkLinkMoreAdapter.OrderLinkMoreViewHolder, OrderLinkLinkMoreAdapter.OrderLinkMoreViewType> {
    public interface OrderLinkMoreAction {
        void goToLinkMore();
    }

    /**
     * May be null; taps are then ignored.
     */
    private OrderLinkMoreAction action;

    public OrderLinkLinkMoreAdapter(OrderLinkMoreAction action) {
        this.action = action;
    }

    @Override
    public OrderLinkMoreViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OrderLinkMoreViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(OrderLinkMoreViewHolder holder, OrderLinkMoreViewType item) {
        // Set again on every bind, replacing any listener left on the recycled holder by an
        // earlier bind.
        holder.linkMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(action != null) {
                    action.goToLinkMore();
                }
            }
        });
    }

    public class OrderLinkMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linkMoreLayout;

        private OrderLinkMoreViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_link_more, parent, false));
            linkMoreLayout = (LinearLayout) itemView.findViewById(R.id.link_more_layout);
        }
    }

    /**
     * Marker item with no fields. Its id must differ from the other view types in the list that
     * hosts it, because the id picks the delegate.
     */
    public static class OrderLinkMoreViewType implements RecyclerViewType {
        @Override
        public int getViewType() {
            return 19993;
        }
    }

}
