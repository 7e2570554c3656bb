/*
 * Shows an order exactly as the unlink-order row does, then hides the checkbox after the parent
 * binding so the order is listed without a selection control; all other binding comes from the
 * parent.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkOrderModel;

public class OrderLinkLinkedAdapter extends OrderLinkUnLinkAdapter{
    public OrderLinkLinkedAdapter(Context context, OrderLinkUnLinkAdapter.OrderLinkUnLinkAction action) {
        super(context, action);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderLinkUnLinkAdapter.OrderLinkViewHolder holder, @NonNull OrderLinkOrderModel item) {
        super.onBindViewHolder(holder, item);
        holder.orderCheckbox.setVisibility(View.GONE);
    }
}
