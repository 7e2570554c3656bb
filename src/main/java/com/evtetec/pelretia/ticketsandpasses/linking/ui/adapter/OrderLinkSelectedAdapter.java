/*
 * Binds a party row exactly as the unselected-party row does, then hides its checkbox, so these
 * parties are listed without a control to change them. Time and action pass straight to the
 * parent.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;

public class OrderLinkSelectedAdapter extends OrderLinkUnSelectedAdapter {

    public OrderLinkSelectedAdapter(Context context, Time time, OrderLinkUnSelectedAdapter.OrderLinkUnSelectedAction action) {
        super(context, time, action);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderLinkPartyViewHolder holder, @NonNull OrderLinkPartyModel item) {
        super.onBindViewHolder( holder,  item);
        holder.partyCheckbox.setVisibility(View.GONE);
    }

}
